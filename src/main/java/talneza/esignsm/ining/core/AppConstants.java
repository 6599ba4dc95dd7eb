package talneza.esignsm.ining.core;

import android.content.Context;
import android.provider.Settings;

/**
 * The backend's paths (appended to PrefsStore.getRoot()) and the form parameter names it reads.
 */
public class AppConstants {
    public static final String adsAccountPage = "account";
    public static final String REGISTER_PATH = "register";
    public static final String adsLimitPage = "limits";
    public static final String moreDataPage = "task";
    public static final String COUNT_PATH = "count";
    public static final String PAYMENT_PATH = "payment";
    public static final String HISTORY_PATH = "history";
    public static final String TEAM_PATH = "team";
    public static final String notificationPage = "notifications";
    public static final String MORE_APPS_PATH = "more_apps";

    public static final String mobileParamKey = "mobile";
    public static final String settingIdKey = "setting_id";
    public static final String statusKey = "status";
    public static final String nameKey = "app_name";
    public static final String installKey = "install_size";
    public static final String countKey = "count";
    public static final String TYPE_KEY = "type";
    public static final String NAME_KEY = "name";
    public static final String PHONE_KEY = "phone";
    public static final String REF_CODE_KEY = "ref_code";
    public static final String AMOUNT_KEY = "amount";
    public static final String USER_ID_KEY = "user_id";

    // Parameter names that DesignVerymainActivity stores through CryptoHelper.decrypt:
    // the user id (getId), the request hash (getHashKey), the task hash (getTaskHashKey) and the user id of the
    // limits request (getUnderscoreId).
    public static final String encodedValue1 = "uid";
    public static final String encodedValue2 = "hash";
    public static final String encodedValue3 = "task_hash";
    public static final String encodedValue4 = "_uid";

    /** Sent with every request: which app asks. */
    public static String getClientInfo(Context context) {
        return context.getPackageName();
    }

    /** The device's Android id. */
    public static String getAndroidIdValue(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
