/*
 * Gson fills twelve strings from one response: a "Success" value, three "_second" values, three
 * "_limit" values, four outcome strings and a "Message". Every value arrives and leaves as a
 * String. A caller that needs numbers must parse them itself and handle null for any key the
 * server omits.
 */
package talneza.esignsm.ining.GsonParse;

import com.google.gson.annotations.SerializedName;

public class TaskCls {

    @SerializedName("Success")
    private String Success;

    /**
     * The second, limit and outcome groups each repeat for view, install and click, and only
     * install also has a fail entry.
     */
    @SerializedName("view_second")
    private String view_second;
    @SerializedName("install_second")
    private String install_second;
    @SerializedName("click_second")
    private String click_second;

    @SerializedName("view_limit")
    private String view_limit;
    @SerializedName("install_limit")
    private String install_limit;
    @SerializedName("click_limit")
    private String click_limit;

    @SerializedName("view_success")
    private String view_success;
    @SerializedName("install_success")
    private String install_success;
    @SerializedName("install_fail")
    private String install_fail;
    @SerializedName("click_success")
    private String click_success;
    /**
     * Keyed "Message", as in LoginCls and Regcls, while other responses here use "Msg".
     */
    @SerializedName("Message")
    private String Message;

    public String getSuccess() {
        return Success;
    }

    public String getView_second() {
        return view_second;
    }

    public String getInstall_second() {
        return install_second;
    }

    public String getClick_second() {
        return click_second;
    }

    public String getView_limit() {
        return view_limit;
    }

    public String getInstall_limit() {
        return install_limit;
    }

    public String getClick_limit() {
        return click_limit;
    }

    public String getView_success() {
        return view_success;
    }

    public String getInstall_success() {
        return install_success;
    }

    public String getInstall_fail() {
        return install_fail;
    }

    public String getClick_success() {
        return click_success;
    }

    public String getMessage() {
        return Message;
    }
}
