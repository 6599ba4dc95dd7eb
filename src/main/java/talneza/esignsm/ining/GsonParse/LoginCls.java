/*
 * Gson fills five strings from the keys "Success", "Message", "UserId", "Name" and "ref_code".
 * Each getter returns its field unchanged, or null when the key is missing.
 */
package talneza.esignsm.ining.GsonParse;

import com.google.gson.annotations.SerializedName;

public class LoginCls {
    /**
     * The field is named Sucess but binds to the key "Success", and getSuccess reads it.
     */
    @SerializedName("Success")
    private String Sucess;

    @SerializedName("Message")
    private String Message;

    @SerializedName("UserId")
    private String UserId;

    @SerializedName("Name")
    private String Name;

    @SerializedName("ref_code")
    private String ref_code;

    public String getSuccess() {
        return Sucess;
    }

    public String getMessage() {
        return Message;
    }

    public String getUserId() {
        return UserId;
    }

    public String getName() {
        return Name;
    }

    public String getRef_code() {
        return ref_code;
    }
}
