/*
 * Keeps the app's settings as key-value pairs in one private SharedPreferences file named "ining".
 * String setters go through set, booleans are written directly, and each getter reads its key with
 * a default. Writes use apply, so a new PrefsStore on the same context sees them at once. The
 * seconds, limit, success and reject getters default to "0"; the links, ids, names and the view
 * count and click default to an empty string. md5 is a separate helper that touches no stored key.
 */
package talneza.esignsm.ining.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The app's settings: what the splash and registration store, and the task counts and limits as
 * the strings the server sends. One SharedPreferences file holds them all.
 */
public class PrefsStore {
    /**
     * Every instance opened on the same context works on the same file.
     */
    private final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("ining", Context.MODE_PRIVATE);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a get that follows on
     * any instance already returns the value.
     */
    private void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Lowercase hex MD5 of the input's UTF-8 bytes. */
    public String md5(String input) {
        // BigInteger(1, digest) reads the 16 bytes as a positive number, and %032x pads the result
        // to 32 hex digits, so leading zeros are kept. For example, a digest starting with byte
        // 0x0a prints as "0a…", not "a…".
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure is rethrown unchecked, including a null input, whose getBytes throws
            // NullPointerException inside the try.
            throw new IllegalStateException(e);
        }
    }

    public void setEntered(boolean entered) {
        prefs.edit().putBoolean("entered", entered).apply();
    }

    public boolean isEntered() {
        // Defaults to false, so a fresh install reads as not entered until registration sets the
        // flag.
        return prefs.getBoolean("entered", false);
    }

    public void setServiceCall(boolean serviceCall) {
        prefs.edit().putBoolean("serviceCall", serviceCall).apply();
    }

    public boolean isServiceCall() {
        return prefs.getBoolean("serviceCall", false);
    }

    /**
     * Writes the key hideSubscribeLink, which getHideSubscribeLink reads. The setter's name
     * differs from both the key and the getter.
     */
    public void setHideSubscribe(String value) {
        set("hideSubscribeLink", value);
    }

    public String getHideSubscribeLink() {
        return prefs.getString("hideSubscribeLink", "");
    }

    public void setRoot(String value) {
        set("root", value);
    }

    /**
     * The base URL that request paths are appended to.
     */
    public String getRoot() {
        return prefs.getString("root", "");
    }

    public void setSsn(String value) {
        set("ssn", value);
    }

    public String getSsn() {
        return prefs.getString("ssn", "");
    }

    public void setUnderscoreId(String value) {
        set("underscoreId", value);
    }

    public String getUnderscoreId() {
        return prefs.getString("underscoreId", "");
    }

    public void setId(String value) {
        set("id", value);
    }

    public String getId() {
        return prefs.getString("id", "");
    }

    /**
     * Stored under the short key "kk", which getHashKey reads back.
     */
    public void setHashKey(String value) {
        set("kk", value);
    }

    public String getHashKey() {
        return prefs.getString("kk", "");
    }

    /**
     * Stored under the key "aa", which getTaskHashKey reads back.
     */
    public void setTaskHashKey(String value) {
        set("aa", value);
    }

    public String getTaskHashKey() {
        return prefs.getString("aa", "");
    }

    public void setUnique(String value) {
        set("unique", value);
    }

    public void setPrivacyPolicyLink(String value) {
        set("privacyPolicyLink", value);
    }

    public String getPrivacyPolicyLink() {
        return prefs.getString("privacyPolicyLink", "");
    }

    public void setLink(String value) {
        set("link", value);
    }

    public String getLink() {
        return prefs.getString("link", "");
    }

    public void setSubscribeLink(String value) {
        set("subscribeLink", value);
    }

    public String getSubscribeLink() {
        return prefs.getString("subscribeLink", "");
    }

    public void setHideLink(String value) {
        set("hideLink", value);
    }

    public String getHideLink() {
        return prefs.getString("hideLink", "");
    }

    public void setInactiveAll(String value) {
        set("inactiveAll", value);
    }

    public void setTop(String value) {
        set("top", value);
    }

    public String getTop() {
        return prefs.getString("top", "");
    }

    public void setBottom(String value) {
        set("bottom", value);
    }

    public String getBottom() {
        return prefs.getString("bottom", "");
    }

    public void setInr(String value) {
        set("inr", value);
    }

    public String getInr() {
        return prefs.getString("inr", "");
    }

    public void setVersion(String value) {
        set("version", value);
    }

    /**
     * Unlike the other counts, viewCount and viewClick default to an empty string, not "0".
     */
    public void setViewCount(String value) {
        set("viewCount", value);
    }

    public String getViewCount() {
        return prefs.getString("viewCount", "");
    }

    public void setViewClick(String value) {
        set("viewClick", value);
    }

    public String getViewClick() {
        return prefs.getString("viewClick", "");
    }

    public void setInterstitialAdsCode(String value) {
        set("interstitialAdsCode", value);
    }

    public String getInterstitialAdsCode() {
        return prefs.getString("interstitialAdsCode", "");
    }

    public void setBannerAdsCode(String value) {
        set("bannerAdsCode", value);
    }

    public String getBannerAdsCode() {
        return prefs.getString("bannerAdsCode", "");
    }

    public void setViewSecond(String value) {
        set("viewSecond", value);
    }

    /**
     * The seconds, limits, and success and reject counts default to "0", so a caller that parses
     * them as numbers gets zero before any value has been stored.
     */
    public String getViewSecond() {
        return prefs.getString("viewSecond", "0");
    }

    public void setInstallSecond(String value) {
        set("installSecond", value);
    }

    public void setClickSecond(String value) {
        set("clickSecond", value);
    }

    public String getClickSecond() {
        return prefs.getString("clickSecond", "0");
    }

    public void setViewLimit(String value) {
        set("viewLimit", value);
    }

    public String getViewLimit() {
        return prefs.getString("viewLimit", "0");
    }

    public void setInstallLimit(String value) {
        set("installLimit", value);
    }

    public String getInstallLimit() {
        return prefs.getString("installLimit", "0");
    }

    public void setClickLimit(String value) {
        set("clickLimit", value);
    }

    public String getClickLimit() {
        return prefs.getString("clickLimit", "0");
    }

    public void setSuccessView(String value) {
        set("successView", value);
    }

    public String getSuccessView() {
        return prefs.getString("successView", "0");
    }

    public void setSuccessInstall(String value) {
        set("successInstall", value);
    }

    public String getSuccessInstall() {
        return prefs.getString("successInstall", "0");
    }

    public void setSuccessClick(String value) {
        set("successClick", value);
    }

    public String getSuccessClick() {
        return prefs.getString("successClick", "0");
    }

    public void setRejectInstall(String value) {
        set("rejectInstall", value);
    }

    public String getRejectInstall() {
        return prefs.getString("rejectInstall", "0");
    }

    /**
     * Registration writes these from the server's answer, except the phone, which is the one the
     * user typed.
     */
    public void setUserId(String value) {
        set("userId", value);
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public void setUserName(String value) {
        set("userName", value);
    }

    public String getUserName() {
        return prefs.getString("userName", "");
    }

    public void setPhone(String value) {
        set("phone", value);
    }

    public String getPhone() {
        return prefs.getString("phone", "");
    }

    public void setRefCode(String value) {
        set("refCode", value);
    }

    public String getRefCode() {
        return prefs.getString("refCode", "");
    }
}
