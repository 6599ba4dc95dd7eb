/*
 * Gson reads a "Success" string and a "notification" array. Each element carries its own
 * "notification" text and "datetime" string, which NotiAdapter puts in one row.
 */
package talneza.esignsm.ining.GsonParse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotiCls {

    @SerializedName("Success")
    private String Success;

    @SerializedName("notification")
    private List<NitiAbstract> nitiAbstracts;

    public String getSuccess() {
        return Success;
    }

    public List<NitiAbstract> getNitiAbstracts() {
        return nitiAbstracts;
    }

    public class NitiAbstract {

        /**
         * Uses the same key name as the outer array, but here it binds a plain string inside each
         * element.
         */
        @SerializedName("notification")
        private String notification;
        @SerializedName("datetime")
        private String datetime;

        public String getDatetime() {
            return datetime;
        }

        public String getNotification() {
            return notification;
        }
    }
}
