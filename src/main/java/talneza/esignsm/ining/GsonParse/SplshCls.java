/*
 * Gson fills a flat set of strings from one response, plus a "Data" array whose elements each
 * carry a "type" and an "ads_code". The plain getters return their fields as sent, or null for
 * absent keys. getFirstAdsCode and getSecondAdsCode reach into the array by position rather than
 * by type, so callers depend on the order in which the server lists the elements.
 */
package talneza.esignsm.ining.GsonParse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SplshCls {

    @SerializedName("Success")
    private String Success;

    @SerializedName("privacy_policy_link")
    private String privacy_policy_link;

    @SerializedName("link")
    private String link;

    @SerializedName("sabscriblink")
    private String sabscriblink;

    @SerializedName("hide_link")
    private String hide_link;

    @SerializedName("hide_subscriblink")
    private String hide_subscriblink;

    @SerializedName("inactive_all")
    private String inactive_all;

    @SerializedName("top")
    private String top;
    @SerializedName("inr")
    private String inr;

    @SerializedName("bottom")
    private String bottom;
    @SerializedName("Version")
    private String Version;

    @SerializedName("view_cnt")
    private String view_cnt;
    @SerializedName("view_click")
    private String view_click;

    @SerializedName("Data")
    private List<AdsIdClass> adsIdClasses;

    public String getSuccess() {
        return Success;
    }

    public String getPrivacy_policy_link() {
        return privacy_policy_link;
    }

    public String getLink() {
        return link;
    }

    public String getSabscriblink() {
        return sabscriblink;
    }

    public String getHide_link() {
        return hide_link;
    }

    public String getHide_subscriblink() {
        return hide_subscriblink;
    }

    public String getInactive_all() {
        return inactive_all;
    }

    public String getTop() {
        return top;
    }

    public String getBottom() {
        return bottom;
    }

    public String getInr() {
        return inr;
    }

    public String getVersion() {
        return Version;
    }

    public String getView_cnt() {
        return view_cnt;
    }

    public String getView_click() {
        return view_click;
    }

    /**
     * Requires "Data" to be present with at least one element. A null list throws
     * NullPointerException, and an empty one throws IndexOutOfBoundsException.
     */
    public String getFirstAdsCode() {
        return adsIdClasses.get(0).ads_code;
    }

    /**
     * Needs at least two elements; with a one-element array, get(1) throws
     * IndexOutOfBoundsException.
     */
    public String getSecondAdsCode() {
        return adsIdClasses.get(1).ads_code;
    }

    /**
     * The outer class reads ads_code directly, because Java lets an enclosing class reach the
     * private fields of its inner classes.
     */
    public class AdsIdClass {
        @SerializedName("type")
        private String type;
        @SerializedName("ads_code")
        private String ads_code;


    }
}
