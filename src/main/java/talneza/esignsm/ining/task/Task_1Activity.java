package talneza.esignsm.ining.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import talneza.esignsm.ining.GsonParse.ViewCls;
import talneza.esignsm.ining.R;
import talneza.esignsm.ining.core.AppConstants;
import talneza.esignsm.ining.core.CryptoHelper;
import talneza.esignsm.ining.core.NetworkChecker;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.core.ReportSender;
import talneza.esignsm.ining.core.ResponseListener;

public class Task_1Activity extends AppCompatActivity {

    private PrefsStore prefs;
    private Context context;
    private AdView topBannerAd, bottomBannerAd;
    private ReportSender taskApi;
    private ViewCls viewResponse;
    private LinearLayout topAdContainer, bottomAdContainer;
    private int timeoutMillis = 0;
    CountDownTimer taskTimer;
    private boolean timerStarted = false;
    private NetworkChecker networkChecker;
    private boolean resumed = true;

    private void startTimer() {
        taskTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long remaining) {
            }

            @Override
            public void onFinish() {
                try {
                    submitTask();
                } catch (Exception ignored) {
                }
            }
        };
        taskTimer.start();
    }

    public ViewCls parseViewResponse(String response) {
        if (response != null) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            try {
                viewResponse = gson.fromJson(response, ViewCls.class);
            } catch (com.google.gson.JsonParseException e) {
                viewResponse = null;
            }
            return viewResponse;
        } else {
            return null;
        }
    }

    public void addBottomBannerAd() {
        bottomBannerAd = new AdView(context);
        bottomBannerAd.setAdSize(AdSize.BANNER);
        bottomBannerAd.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        bottomBannerAd.loadAd(adRequest);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomAdContainer.addView(bottomBannerAd, params);
    }

    public void addTopBannerAd() {
        topBannerAd = new AdView(context);
        topBannerAd.setAdSize(AdSize.BANNER);
        topBannerAd.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        topBannerAd.loadAd(adRequest);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topAdContainer.addView(topBannerAd, params);
    }

    public void submitTask() {
        List<String> fieldKeys = new ArrayList<String>();
        List<String> fieldValues = new ArrayList<String>();

        fieldKeys.add(prefs.getId());
        fieldValues.add(prefs.getUserId());

        fieldKeys.add(AppConstants.settingIdKey);
        fieldValues.add("0");

        fieldKeys.add(AppConstants.statusKey);
        fieldValues.add("1");

        fieldKeys.add(AppConstants.nameKey);
        fieldValues.add("");

        fieldKeys.add(AppConstants.installKey);
        fieldValues.add("");

        fieldKeys.add(prefs.getTaskHashKey());
        fieldValues.add(prefs.md5(AppConstants.getAndroidIdValue(context) + prefs.getUserId() + CryptoHelper.getHashSalt() + prefs.getUserName()));

        fieldKeys.add(AppConstants.countKey);
        int success_count = Integer.parseInt(prefs.getSuccessClick()) + Integer.parseInt(prefs.getSuccessView()) + Integer.parseInt(prefs.getSuccessInstall()) + Integer.parseInt(prefs.getRejectInstall());
        fieldValues.add("" + success_count);

        taskApi.sendReport(prefs.getRoot() + AppConstants.moreDataPage, fieldKeys, fieldValues, AppConstants.getClientInfo(context), prefs.getSsn(), new ResponseListener() {
            @Override
            public void onResponse(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (parseViewResponse(response) == null) {
                            onError(response);
                        } else if ("True".equalsIgnoreCase(viewResponse.getSuccess())) {
                            prefs.setSuccessView(viewResponse.getTotal_cnt());
                            String appName = viewResponse.getMsg();
                            if (appName.equalsIgnoreCase("")) {
                                appName = "Success";
                            }

                            Toast.makeText(context, "" + appName, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(context, "" + viewResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, "something went wrong...! please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_1);
        context = this;
        taskApi = new ReportSender(context);
        bottomAdContainer = findViewById(R.id.linearlayout);
        topAdContainer = findViewById(R.id.toplinearlayout);
        networkChecker = new NetworkChecker(context);
        prefs = new PrefsStore(context);
        prefs.setServiceCall(false);
        timeoutMillis = Integer.parseInt(prefs.getViewSecond());
        timeoutMillis = timeoutMillis * 1000;

        if (networkChecker.isOnline()) {
            if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                addTopBannerAd();
                addBottomBannerAd();
            }
        }

        // Banners exist only when online with a banner code set
        if (bottomBannerAd != null) {
            bottomBannerAd.setAdListener(new AdListener() {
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
                }
            });
        }

        if (topBannerAd != null) {
            topBannerAd.setAdListener(new AdListener() {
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
                }
            });
        }
        if (!timerStarted) {
            timerStarted = true;
            startTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        try {
            if (timerStarted) {
                if (taskTimer != null) {
                    taskTimer.cancel();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
