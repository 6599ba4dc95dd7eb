/*
 * Gson fills these two strings from the JSON keys "Success" and "Message"; an absent key leaves
 * null.
 */
package talneza.esignsm.ining.GsonParse;

import com.google.gson.annotations.SerializedName;

public class Regcls {
    @SerializedName("Success")
    private String Success;

    @SerializedName("Message")
    private String Message;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}
