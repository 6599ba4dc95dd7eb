/*
 * Gson fills these two strings from the JSON keys "Success" and "Msg"; an absent key leaves null.
 */
package talneza.esignsm.ining.GsonParse;

import com.google.gson.annotations.SerializedName;

public class ClkCLs {

    @SerializedName("Success")
    private String Success;
    @SerializedName("Msg")
    private String Msg;

    public String getSuccess() {
        return Success;
    }

    public String getMsg() {
        return Msg;
    }
}
