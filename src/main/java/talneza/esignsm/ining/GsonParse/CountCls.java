/*
 * Gson fills three strings from the keys "Success", "current_balance" and "Msg". Each getter
 * returns its field as sent, or null if the key was absent.
 */
package talneza.esignsm.ining.GsonParse;

import com.google.gson.annotations.SerializedName;

public class CountCls {


    @SerializedName("Success")
    private String Success;

    @SerializedName("current_balance")
    private String current_balance;
    @SerializedName("Msg")
    private String Msg;

    public String getSuccess() {
        return Success;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public String getMsg() {
        return Msg;
    }
}
