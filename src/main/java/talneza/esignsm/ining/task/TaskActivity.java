package talneza.esignsm.ining.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talneza.esignsm.ining.GsonParse.TaskCls;
import talneza.esignsm.ining.R;
import talneza.esignsm.ining.core.AppConstants;
import talneza.esignsm.ining.core.NetworkChecker;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.core.ProgressDialogHelper;
import talneza.esignsm.ining.core.ReportSender;
import talneza.esignsm.ining.core.ResponseListener;

public class TaskActivity extends AppCompatActivity {
    private NetworkChecker networkChecker;
    private ProgressDialogHelper progressDialog;
    private PrefsStore prefs;
    private Context context;
    public static Boolean showAdOnResume = true;
    private InterstitialAd interstitialAd;
    private LinearLayout topAdContainer, bottomAdContainer;
    private ReportSender taskApi;
    private TaskCls taskResponse;
    private TextView viewTaskText, completeViewText, downloadTaskText, completeDownloadText, clickTaskText, completeClickText;
    private int viewTotal, downloadTotal, clickTotal, viewCompleted, downloadCompleted, clickCompleted, completedCount = 0;
    private Button nextButton;
    private String[] firstTaskIds, secondTaskIds;
    private boolean adFailed = false;

    private void fetchTasks() {
        try {
            progressDialog.show();
            if (networkChecker.isOnline()) {
                submitTaskRequest();
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    private InterstitialAd createInterstitial() {
        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(prefs.getInterstitialAdsCode());

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                showAdOnResume = false;
                recreateInterstitial();
                navigateToNextTask();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adFailed = true;
            }

            @Override
            public void onAdLoaded() {
                adFailed = false;
            }
        });

        return interstitial;
    }

    private void showAdOrNext() {
        if (prefs.getInterstitialAdsCode().equalsIgnoreCase(""))
            return;

        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                if (adFailed) {
                    recreateInterstitial();
                }
                navigateToNextTask();
            }
        } catch (Exception ignored) {
        }
    }

    private void loadInterstitial() {
        if (prefs.getInterstitialAdsCode().equalsIgnoreCase(""))
            return;

        try {
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception ignored) {
        }
    }

    private void recreateInterstitial() {
        if (prefs.getInterstitialAdsCode().equalsIgnoreCase(""))
            return;

        try {
            interstitialAd = createInterstitial();
            loadInterstitial();
        } catch (Exception ignored) {
        }
    }

    public TaskCls parseTaskResponse(String response) {
        progressDialog.dismiss();
        if (response != null) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            try {
                taskResponse = gson.fromJson(response, TaskCls.class);
            } catch (com.google.gson.JsonParseException e) {
                taskResponse = null;
            }
            return taskResponse;
        } else {
            return null;
        }
    }

    public void addTopBannerAd() {
        AdView topBannerAd = new AdView(context);
        topBannerAd.setAdSize(AdSize.BANNER);
        topBannerAd.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        topBannerAd.loadAd(adRequest);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topAdContainer.addView(topBannerAd, params);
    }

    public void addBottomBannerAd() {
        AdView bottomBannerAd = new AdView(context);
        bottomBannerAd.setAdSize(AdSize.BANNER);
        bottomBannerAd.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        bottomBannerAd.loadAd(adRequest);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomAdContainer.addView(bottomBannerAd, params);
    }

    public void navigateToNextTask() {
        viewTotal = Integer.parseInt(prefs.getViewLimit());
        downloadTotal = Integer.parseInt(prefs.getInstallLimit());
        clickTotal = Integer.parseInt(prefs.getClickLimit());
        viewCompleted = Integer.parseInt(prefs.getSuccessView());
        downloadCompleted = Integer.parseInt(prefs.getSuccessInstall()) + Integer.parseInt(prefs.getRejectInstall());
        clickCompleted = Integer.parseInt(prefs.getSuccessClick());
        completedCount = viewCompleted + downloadCompleted + clickCompleted;

        if (viewTotal == viewCompleted && downloadTotal == downloadCompleted && clickTotal == clickCompleted) {
            Toast.makeText(context, "your task has been completed..!", Toast.LENGTH_LONG).show();
        } else if (Arrays.asList(firstTaskIds).contains(String.valueOf(completedCount)) && clickTotal > clickCompleted) {
            Intent intent = new Intent(context, Task_2Activity.class);
            startActivity(intent);
        } else if (Arrays.asList(secondTaskIds).contains(String.valueOf(completedCount)) && downloadTotal > downloadCompleted) {
            Intent intent = new Intent(context, Task_3Activity.class);
            startActivity(intent);
        } else if (viewTotal > viewCompleted) {
            Intent intent = new Intent(context, Task_1Activity.class);
            startActivity(intent);
        } else if (clickTotal != clickCompleted) {
            Intent intent = new Intent(context, Task_2Activity.class);
            startActivity(intent);
        } else if (downloadTotal != downloadCompleted) {
            Intent intent = new Intent(context, Task_3Activity.class);
            startActivity(intent);
        } else if (viewTotal != viewCompleted) {
            Intent intent = new Intent(context, Task_1Activity.class);
            startActivity(intent);
        }

        showAdOnResume = true;
    }

    public void submitTaskRequest() {
        List<String> fieldKeys = new ArrayList<String>();
        List<String> fieldValues = new ArrayList<String>();
        fieldKeys.add(prefs.getUnderscoreId());
        fieldValues.add(prefs.getUserId());

        taskApi.sendReport(prefs.getRoot() + AppConstants.adsLimitPage, fieldKeys, fieldValues, AppConstants.getClientInfo(context), prefs.getSsn(), new ResponseListener() {
            @Override
            public void onResponse(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (parseTaskResponse(response) == null) {
                            onError(response);
                        } else if ("True".equalsIgnoreCase(taskResponse.getSuccess())) {
                            prefs.setViewSecond(taskResponse.getView_second());
                            prefs.setInstallSecond(taskResponse.getInstall_second());
                            prefs.setClickSecond(taskResponse.getClick_second());
                            prefs.setViewLimit(taskResponse.getView_limit());
                            prefs.setInstallLimit(taskResponse.getInstall_limit());
                            prefs.setClickLimit(taskResponse.getClick_limit());
                            prefs.setSuccessView(taskResponse.getView_success());
                            prefs.setSuccessInstall(taskResponse.getInstall_success());
                            prefs.setSuccessClick(taskResponse.getClick_success());
                            prefs.setRejectInstall(taskResponse.getInstall_fail());
                            updateTaskViews();
                        } else {
                            Toast.makeText(context, "" + taskResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                Toast.makeText(context, "something went wrong...! please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void updateTaskViews() {

        viewTaskText.setText(prefs.getViewLimit());
        completeViewText.setText(prefs.getSuccessView());


        downloadTaskText.setText(prefs.getInstallLimit());
        int success_install = Integer.parseInt(prefs.getRejectInstall()) + Integer.parseInt(prefs.getSuccessInstall());
        completeDownloadText.setText(success_install + "");


        clickTaskText.setText(prefs.getClickLimit());
        completeClickText.setText(prefs.getSuccessClick());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        context = this;
        taskApi = new ReportSender(context);
        networkChecker = new NetworkChecker(context);
        prefs = new PrefsStore(context);
        progressDialog = new ProgressDialogHelper(context);
        topAdContainer = findViewById(R.id.toplinearlayout);
        bottomAdContainer = findViewById(R.id.linearlayout);
        viewTaskText = findViewById(R.id.viewtask);
        completeViewText = findViewById(R.id.complete_view);
        downloadTaskText = findViewById(R.id.downloadtask);
        completeDownloadText = findViewById(R.id.complete_download);
        clickTaskText = findViewById(R.id.clicktask);
        completeClickText = findViewById(R.id.complete_click);
        nextButton = findViewById(R.id.gonext);
        showAdOnResume = true;

        if (networkChecker.isOnline()) {
            if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                if (prefs.getTop().equalsIgnoreCase("0"))
                    addTopBannerAd();
                if (prefs.getBottom().equalsIgnoreCase("0"))
                    addBottomBannerAd();
            }

            if (!prefs.getInterstitialAdsCode().equalsIgnoreCase("")) {
                try {
                    interstitialAd = createInterstitial();
                    loadInterstitial();
                } catch (Exception ignored) {
                }
            }
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkChecker.isOnline()) {
                    if (prefs.getInr().equalsIgnoreCase("0")) {
                        if (!prefs.getInterstitialAdsCode().equalsIgnoreCase("")) {
                            showAdOrNext();
                            return;
                        }
                    }

                    navigateToNextTask();
                } else {
                    Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                }
            }
        });

        firstTaskIds = prefs.getViewClick().split(",");
        secondTaskIds = prefs.getViewCount().split(",");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showAdOnResume && prefs.isServiceCall()) {
            fetchTasks();
            showAdOnResume = false;
        } else {
            updateTaskViews();
        }
    }
}
