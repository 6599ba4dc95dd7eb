/*
 * Shows a task screen with top and bottom banner ads and reports an app install after the user
 * opens one of them. The first opening of either banner registers receivers for install
 * broadcasts. When the local "Package_added" broadcast arrives, packageAddedReceiver reads the
 * package name, estimates its APK size in MB and, if online, calls reportInstall to post it to the
 * server. The parsed reply message is shown as a toast and in a dialog whose OK button finishes
 * the activity. Receivers are unregistered on back press and again in onDestroy.
 */
package talneza.esignsm.ining.task;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.util.ArrayList;

import talneza.esignsm.ining.GsonParse.InstlCls;
import talneza.esignsm.ining.R;
import talneza.esignsm.ining.core.AppConstants;
import talneza.esignsm.ining.core.CryptoHelper;
import talneza.esignsm.ining.core.NetworkChecker;
import talneza.esignsm.ining.core.PackageAddedReceiver;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.core.ReportSender;
import talneza.esignsm.ining.core.ResponseListener;

public class Task_3Activity extends AppCompatActivity {

    private Context context;
    private NetworkChecker connection;
    private ReportSender requester;
    private PrefsStore prefs;
    private LinearLayout bottomLayout;
    private LinearLayout topLayout;
    private InstlCls instlResult;
    /**
     * Stays 0 until a broadcast is handled, then becomes 1; it is sent as the status value.
     */
    private int status=0;
    private AdView topAdView;
    private AdView bottomAdView;
    private String packageName;
    private PackageAddedReceiver packageReceiver;
    /**
     * Gates packageAddedReceiver so only one install is reported at a time; it is cleared before a
     * request and set again only when that request fails.
     */
    private boolean canReceive=true;
    /**
     * Shared by both banner listeners, so receivers are registered once, whichever ad opens first.
     */
    private boolean adOpened=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_3);
        context=this;
        requester =new ReportSender(context);
        connection=new NetworkChecker(context);
        prefs=new PrefsStore(context);
        prefs.setServiceCall(true);
        bottomLayout = findViewById(R.id.linearlayout);
        topLayout = findViewById(R.id.toplinearlayout);

        // Without a network or a stored ad code, neither AdView is created, both stay null, the
        // listener blocks below are skipped and no receivers are ever registered.
        if (connection.isOnline()) {
            if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                loadBottomAd();
                loadTopAd();
            }
        }
        if (topAdView != null) {
            // Only onAdOpened adds behavior; the other overrides just call super.
            topAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if(!adOpened){
                        registerPackageReceivers();
                        adOpened=true;
                    }


                }
            });
        }
        if (bottomAdView != null) {
            bottomAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if(!adOpened){
                        registerPackageReceivers();
                        adOpened=true;
                    }


                }
            });
        }

    }
    /**
     * Same parsing as the notification screen but without a loader: null for null input or bad
     * JSON, otherwise the object kept in instlResult for the UI callback.
     */
    public InstlCls parseInstlResponse(String response) {
        if (response != null) {
            Gson gson = new Gson();
            try {
                instlResult = gson.fromJson(response, InstlCls.class);
            } catch (JsonParseException e) {
                instlResult = null;
            }
        } else {
            return null;
        }
        return instlResult;
    }
    // Reports the first added package once (the next one again if that report fails), with its APK
    // size in MB (10 if it can't be read)
    BroadcastReceiver packageAddedReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {

            try{
            if(canReceive){
                // Set before reporting, so the request sends status 1.
                status=1;
                packageName = intent.getStringExtra("pName");
                long size=0;
                try {
                    PackageManager manager=context.getPackageManager();
                    ApplicationInfo appInfo = manager.getApplicationInfo(packageName, 0);
                    String sourceDir=appInfo.publicSourceDir;
                    File file=new File(sourceDir);
                    long bytes=file.length();
                    // Two integer divisions turn bytes into whole MB, truncating: 5,767,168 bytes
                    // gives 5632 KB, then 5 MB, and an APK under 1 MB gives 0.
                    size=bytes/1024;
                    size=size/1024;
                }catch (Exception e){
                    // Any failure here, such as an unknown or missing package name, falls back to
                    // 10.
                    size=10;
                }


                // When offline, canReceive stays true, so a later broadcast can still be reported.
                if (connection.isOnline()) {
                    // Cleared before sending, so broadcasts arriving while the request is in
                    // flight, or after it succeeds, are ignored.
                    canReceive=false;
                    reportInstall(""+packageName,size);

                }
            }
            }catch (Exception e){
            }
        }
    };
    /**
     * Posts seven parallel name/value pairs: user id, setting id "1", status, package name, size
     * in MB, a task hash and a click/view/install count. The hash is the MD5 of the Android id,
     * user id, hash salt and user name joined in that order.
     */
    public void reportInstall(String appName,long size) {
        final ArrayList<String> params = new ArrayList<String>();
        final ArrayList<String> values = new ArrayList<String>();

        params.add(prefs.getId());
        values.add(prefs.getUserId());

        params.add(AppConstants.settingIdKey);
        values.add("1");

        params.add(AppConstants.statusKey);
        values.add(status + "");

        params.add(AppConstants.nameKey);
        values.add(appName);

        params.add(AppConstants.installKey);
        values.add(size + "");

        params.add(prefs.getTaskHashKey());
        values.add(prefs.md5(AppConstants.getAndroidIdValue(context)+prefs.getUserId()+ CryptoHelper.getHashSalt()+prefs.getUserName()));

        params.add(AppConstants.countKey);
        // Each of the four stored counters must be a decimal integer string, or parseInt throws;
        // for example 2, 5, 1 and 0 send "8".
        values.add(Integer.parseInt(prefs.getSuccessClick())+Integer.parseInt(prefs.getSuccessView())+Integer.parseInt(prefs.getSuccessInstall())+Integer.parseInt(prefs.getRejectInstall()) + "");

        this.requester.sendReport(prefs.getRoot() + AppConstants.moreDataPage, params, values,AppConstants.getClientInfo(context),prefs.getSsn(),new ResponseListener() {
            @Override
            public void onResponse(String result) {
                final String response = result;
                // The toast and dialog are posted to the UI thread, because they touch views from
                // the response callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (parseInstlResponse(response) == null) {
                            onError(response);
                            return;
                        }

                        // Both branches show the server message; on success, string concatenation
                        // turns a null message into the text "null".
                        Toast.makeText(context,
                                "True".equalsIgnoreCase(instlResult.getSuccess())
                                        ? instlResult.getMsg() + ""
                                        : instlResult.getMsg(),
                                Toast.LENGTH_LONG).show();
                        // The result dialog appears whether or not the server reported success.
                        showResultDialog(instlResult.getMsg());
                    }
                });

            }

            @Override
            public void onError(String result) {
                // The install is not counted, so the next one is reported again.
                canReceive = true;
                Toast.makeText(context, "something went wrong...! please try again", Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * The dialog has no title and a transparent background, and back presses and outside touches
     * cannot cancel it, so only OK closes it and finishes the activity. Any exception while
     * building it is swallowed, and then no dialog appears.
     */
    public void showResultDialog(String message){
        try{

            Dialog dialog=new Dialog(context);
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.taskresultdialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            Button button=dialog.findViewById(R.id.okbutton);
            TextView textView=dialog.findViewById(R.id.taskstatement);
            textView.setText(message);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }catch (Exception e){

        }
    }
    /**
     * Assigns the field rather than a local, because onCreate attaches its listener to topAdView
     * after this call; loadBottomAd does the same for bottomAdView.
     */
    public void loadTopAd(){
        topAdView=new AdView(context);
        topAdView.setAdSize(AdSize.BANNER);
        topAdView.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        topAdView.loadAd(adRequestBuilder.build());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayout.addView(topAdView, lp);
    }
    public void loadBottomAd(){
        bottomAdView=new AdView(context);
        bottomAdView.setAdSize(AdSize.BANNER);
        bottomAdView.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        bottomAdView.loadAd(adRequestBuilder.build());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayout.addView(bottomAdView, lp);
    }

    // Listens for the app's own in-app install broadcast and for system package installs
    public void registerPackageReceivers(){

        try{

            LocalBroadcastManager.getInstance(context).registerReceiver(packageAddedReceiver, new IntentFilter("Package_added"));
            packageReceiver=new PackageAddedReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction("android.intent.action.PACKAGE_INSTALL");
            // The system install broadcasts carry a package: data URI, so the filter needs this
            // scheme to match them.
            intentFilter.addDataScheme("package");
            context.registerReceiver(packageReceiver, intentFilter);

        }catch (Exception e){

        }


    }

    @Override
    public void onBackPressed(){
        // The superclass handles the back press first, then the receivers are released. onDestroy
        // repeats the same steps, and the null checks keep it from unregistering twice.
        super.onBackPressed();
        try{

            // The local receiver is unregistered only when an ad was opened, because only then was
            // it registered; nulling the field then skips it in onDestroy.
            if(adOpened) {
                if (packageAddedReceiver != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(packageAddedReceiver);
                    packageAddedReceiver = null;
                }
            }

            if (packageReceiver != null) {
                context.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }

        }catch (Exception e){

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try{

            // Same release as on back press; either step is skipped if its field was already
            // nulled there.
            if(adOpened) {
                if (packageAddedReceiver != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(packageAddedReceiver);
                    packageAddedReceiver = null;
                }
            }

            if (packageReceiver != null) {
                context.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }

        }catch (Exception e){

        }
    }



}
