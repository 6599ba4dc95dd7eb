/*
 * Splash screen that fills the PrefsStore with values from the native library, gets the
 * phone-state permission, then sends a device key to the server and stores the links, ad codes and
 * version it returns. onCreate shows a progress dialog, fills the session, computes deviceKey and
 * calls checkPhonePermission. When the permission is granted, connect saves the device id and, if
 * the device is online, calls fetchSplash. A successful reply writes the session and calls
 * checkVersion, which routes on after 3000 ms or offers an update. The offline, error and
 * delayed-routing paths each dismiss the progress dialog.
 */
package talneza.esignsm.ining;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

import talneza.esignsm.ining.GsonParse.SplshCls;
import talneza.esignsm.ining.core.AppConstants;
import talneza.esignsm.ining.core.CryptoHelper;
import talneza.esignsm.ining.core.NetworkChecker;
import talneza.esignsm.ining.core.PackageAddedReceiver;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.core.ProgressDialogHelper;
import talneza.esignsm.ining.core.ReportSender;
import talneza.esignsm.ining.core.ResponseListener;

public class DesignVerymainActivity extends AppCompatActivity {
    /**
     * Preferences file "permissionStatus", keyed by the permission name, recording whether the
     * phone-state permission has been asked for before.
     */
    private SharedPreferences prefs;
    private Context appContext;
    private ProgressDialogHelper progressDialog;
    private PrefsStore session;
    private ReportSender apiClient;
    private NetworkChecker networkChecker;
    /**
     * Last raw server answer, written by the network callback and read by the UI runnable it
     * posts.
     */
    private String response = "";
    private String versionName = "";
    private SplshCls splashData;
    /**
     * Stays "" until a successful reply; checkVersion compares it with versionName.
     */
    private String latestVersion = "";
    private Boolean permissionFlag = false;
    /**
     * keyNames and keyValues are parallel lists: entry i of one pairs with entry i of the other,
     * and fetchSplash appends to both together.
     */
    private ArrayList<String> keyNames = new ArrayList<>();
    private ArrayList<String> keyValues = new ArrayList<>();
    /**
     * Has a single entry, which is always requested with request code 100.
     */
    String[] permissions = new String[]{android.Manifest.permission.READ_PHONE_STATE};

    private String deviceKey;
    /**
     * Built with the looper of the thread that constructs the activity; onDestroy clears its
     * pending callbacks.
     */
    private final Handler handler = new Handler();

    // Provides the native root(), sixteendigit() and aeskey() methods
    static {
        System.loadLibrary("ndktest");
    }

    public native String root();

    public native String sixteendigit();

    public native String aeskey();


    /**
     * Without the permission, it asks only when the system wants a rationale shown or the stored
     * flag says it was never asked. When neither holds, nothing is requested and connect is not
     * reached from here.
     */
    private void checkPhonePermission() {
        if (ActivityCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) || !prefs.getBoolean(permissions[0], false)) {
                ActivityCompat.requestPermissions(this, permissions, 100);
            }

            // The flag is written whether or not a request was made, so later launches rely on the
            // rationale check alone; commit writes synchronously.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(permissions[0], true);
            editor.commit();
        } else {
            connect();
        }
    }

    private void checkVersion() {
        try {
            // If the lookup fails, versionName stays "" and will not match a server version.
            versionName = appContext.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Runs 3000 ms later on this thread, unless the splash is destroyed first. It dismisses the
        // progress dialog shown in onCreate before routing on or showing the update dialog.
        handler.postDelayed(new Runnable() {
            public void run() {
                progressDialog.dismiss();

                // Plain equality, not ordering: "1.2" against "1.2" routes on, while "1.3" against
                // "1.2" shows the update dialog, as would an older server version.
                if (latestVersion.equalsIgnoreCase(versionName)) {
                    Intent intent;
                    // The stored entered flag picks the home screen over the first-run screen.
                    if (session.isEntered()) {
                        intent = new Intent(getBaseContext(), Design_MyhomeAvtivity.class);
                    } else {
                        intent = new Intent(getBaseContext(), Add_1Activity.class);
                    }
                    startActivity(intent);
                    // Removes the splash from the back stack, so Back from the next screen does
                    // not return here.
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                    builder.setTitle("Updated app available!")
                            .setMessage("Want to update app?")
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String appPackageName = getPackageName();
                                    try {
                                        // Tries the market scheme first and falls back to the web
                                        // store page when no app handles it.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            })
                            .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // "Later" closes the splash without routing anywhere.
                                    finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }
            }
        }, 3000);

    }

    /**
     * Returns null for null input and leaves splashData unchanged. Otherwise splashData is
     * overwritten, with null when the response is not JSON.
     */
    public SplshCls parseSplash(String response) {
        if (response != null) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            try {
                splashData = gson.fromJson(response, SplshCls.class);
            } catch (com.google.gson.JsonParseException e) {
                splashData = null;
            }
            return splashData;
        }
        return null;
    }

    /**
     * The device id is stored before the network check, so it is saved even when offline. Offline,
     * the progress dialog goes, a toast is shown and nothing retries from here.
     */
    public void connect() {
        session.setUnique(getPhoneDeviceId());
        if (networkChecker.isOnline()) {
            fetchSplash();
        } else {
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null when there is no TelephonyManager. It returns "0" when the permission is
     * missing or the id is empty, and the device id otherwise.
     */
    public String getPhoneDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceId = null;
        if (telephonyManager != null) {
            if (ActivityCompat.checkSelfPermission(appContext, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Without the permission it asks again, with request code 1, and this call still
                // yields "0".
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 1);
            } else {
                deviceId = telephonyManager.getDeviceId();
            }
            if ((deviceId == null) || (deviceId.length() == 0)) {
                deviceId = "0";
            }
        }
        return deviceId;
    }

    /**
     * Sends the mobile key paired with deviceKey to root plus the page path, along with the client
     * info and the ssn value. The listener handles the reply.
     */
    public void fetchSplash() {
        keyNames.add(AppConstants.mobileParamKey);
        keyValues.add(deviceKey);

        apiClient.sendReport(session.getRoot() + AppConstants.adsAccountPage, keyNames, keyValues, AppConstants.getClientInfo(appContext), session.getSsn(), new ResponseListener() {
            @Override
            public void onResponse(String responseMessage) {
                response = responseMessage;
                // runOnUiThread runs the work on the UI thread, at once if already there, because
                // it touches dialogs, the session and activity starts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An answer that can't be read, or whose success is not "True", is handled
                        // as an error.
                        if (parseSplash(response) != null && "True".equalsIgnoreCase(splashData.getSuccess())) {
                            session.setPrivacyPolicyLink(splashData.getPrivacy_policy_link());
                            session.setLink(splashData.getLink());
                            session.setSubscribeLink(splashData.getSabscriblink());
                            session.setHideLink(splashData.getHide_link());
                            session.setHideSubscribe(splashData.getHide_subscriblink());
                            session.setInactiveAll(splashData.getInactive_all());
                            session.setTop(splashData.getTop());
                            session.setBottom(splashData.getBottom());
                            session.setInr(splashData.getInr());
                            session.setVersion(splashData.getVersion());
                            // Set here, just before checkVersion, so the delayed comparison uses
                            // this reply's version.
                            latestVersion = splashData.getVersion();
                            session.setViewCount(splashData.getView_cnt());
                            session.setViewClick(splashData.getView_click());
                            session.setInterstitialAdsCode(splashData.getFirstAdsCode());
                            session.setBannerAdsCode(splashData.getSecondAdsCode());
                            checkVersion();
                        } else {
                            // Passes the raw reply, but onError ignores it and shows a generic
                            // toast.
                            onError(response);
                        }
                    }
                });
            }

            // Errors dismiss the progress dialog and say so; no retry starts.
            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                Toast.makeText(appContext, "something went wrong...! please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reconnects only when request 101 returns with the permission now granted.
        if (requestCode == 101) {
            if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                connect();
            }
        }
    }

    /**
     * onPostResume reconnects only while this is true and the permission is granted.
     */
    private boolean pendingPermissionCheck = false;

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (pendingPermissionCheck) {
            if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                connect();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Request code 100 is the one used by checkPhonePermission and by the re-ask below.
            case 100:
                // an empty result (cancelled request) counts as not granted
                boolean allowed = false;
                // allowed ends true only if every entry is granted; the first denial breaks with
                // false. For example, [GRANTED] gives true and [DENIED, GRANTED] gives false.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                    allowed = true;
                }

                if (allowed) {
                    connect();
                } else {
                    // Re-asks only while the system still offers a rationale; after a permanent
                    // denial nothing more happens here and the progress dialog remains.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0])) {
                        ActivityCompat.requestPermissions(this, this.permissions, 100);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        setContentView(R.layout.activity_design__verymain);
        // Makes the splash fullscreen by setting the flag under its own mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appContext = this;

        progressDialog = new ProgressDialogHelper(appContext);
        // Stays visible until the delayed runnable in checkVersion(), an error or offline dismisses it.
        progressDialog.show();

        apiClient = new ReportSender(appContext);

        session = new PrefsStore(appContext);
        // The root URL is decrypted with the native key, and a "/" is appended so page paths from
        // AppConstants can be concatenated directly.
        session.setRoot(CryptoHelper.decrypt(aeskey(), root()) + "/");
        session.setSsn(sixteendigit());
        // Four more values are decrypted with the same native key and stored in the session.
        session.setUnderscoreId(CryptoHelper.decrypt(aeskey(), AppConstants.encodedValue4));
        session.setId(CryptoHelper.decrypt(aeskey(), AppConstants.encodedValue1));
        session.setHashKey(CryptoHelper.decrypt(aeskey(), AppConstants.encodedValue2));
        session.setTaskHashKey(CryptoHelper.decrypt(aeskey(), AppConstants.encodedValue3));
        networkChecker = new NetworkChecker(appContext);

        // key identifying this device, sent with the splash request
        deviceKey = session.md5(AppConstants.getAndroidIdValue(appContext) + PackageAddedReceiver.getOwnerTag() + ProgressDialogHelper.getNumberKey());

        // Must come after the session and deviceKey are set, because connect and fetchSplash read
        // both.
        checkPhonePermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 3000 ms runnable so it cannot dismiss dialogs or start activities
        // after the splash is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
