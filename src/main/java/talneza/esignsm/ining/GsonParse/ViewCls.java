/*
 * Gson fills three strings from the keys "Success", "total_cnt" and "Msg"; a missing key leaves
 * its field null.
 */
package talneza.esignsm.ining.GsonParse;

import com.google.gson.annotations.SerializedName;

public class ViewCls {
    @SerializedName("Success")
    private String Success;

    @SerializedName("total_cnt")
    private String total_cnt;

    @SerializedName("Msg")
    private String Msg;

    public String getSuccess() {
        return Success;
    }

    public String getTotal_cnt() {
        return total_cnt;
    }

    public String getMsg() {
        return Msg;
    }
}
