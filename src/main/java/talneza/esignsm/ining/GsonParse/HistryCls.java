/*
 * Gson reads a response whose "Success" string sits beside a "Data" array, and turns each array
 * element into a HistryAbstarctCls row of six strings. HistoryAdapter takes the list from
 * getHistryAbstarctCls and shows five of those strings in each row.
 */
package talneza.esignsm.ining.GsonParse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistryCls {
    @SerializedName("Success")
    private String Success;
    /**
     * Null when the response has no "Data" key; an empty array gives an empty list.
     */
    @SerializedName("Data")
    private List<HistryAbstarctCls> histryAbstarctCls;

    public String getSuccess() {
        return Success;
    }

    public List<HistryAbstarctCls> getHistryAbstarctCls() {
        return histryAbstarctCls;
    }

    public class HistryAbstarctCls {
        @SerializedName("name")
        private String name;
        @SerializedName("contact")
        private String contact;
        @SerializedName("amount")
        private String amount;
        @SerializedName("date")
        private String date;
        @SerializedName("status")
        private String status;
        @SerializedName("method")
        private String method;

        public String getName() {
            return name;
        }

        public String getContact() {
            return contact;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }
    }
}
