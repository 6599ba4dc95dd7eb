package talneza.esignsm.ining.task;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import talneza.esignsm.ining.GsonParse.ClkCLs;
import talneza.esignsm.ining.R;
import talneza.esignsm.ining.core.AppConstants;
import talneza.esignsm.ining.core.CryptoHelper;
import talneza.esignsm.ining.core.NetworkChecker;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.core.ReportSender;
import talneza.esignsm.ining.core.ResponseListener;

public class Task_2Activity extends AppCompatActivity {
    private PrefsStore prefs;
    private Context context;
    private AdView topBannerAd, bottomBannerAd;
    private ReportSender taskApi;
    private ClkCLs clickResponse;
    private LinearLayout topAdContainer, bottomAdContainer;
    private int timeoutMillis = 0;
    private CountDownTimer taskTimer;
    private boolean timerStarted = false;
    private NetworkChecker networkChecker;
    private String uniqueCode;

    private void startTimer() {
        taskTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long remaining) {
            }

            @Override
            public void onFinish() {
                try {
                    submitTask();
                    Toast.makeText(context, "DONE...!", Toast.LENGTH_LONG).show();
                } catch (Exception ignored) {
                }
            }
        };
        taskTimer.start();
    }

    public ClkCLs parseClickResponse(String response) {
        if (response != null) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            try {
                clickResponse = gson.fromJson(response, ClkCLs.class);
            } catch (com.google.gson.JsonParseException e) {
                clickResponse = null;
            }
            return clickResponse;
        } else {
            return null;
        }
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

    public void submitTask() {
        List<String> fieldKeys = new ArrayList<String>();
        List<String> fieldValues = new ArrayList<String>();

        fieldKeys.add(prefs.getId());
        fieldValues.add(prefs.getUserId());

        fieldKeys.add(AppConstants.settingIdKey);
        fieldValues.add("2");

        fieldKeys.add(AppConstants.statusKey);
        fieldValues.add("1");

        fieldKeys.add(AppConstants.nameKey);
        fieldValues.add("");

        fieldKeys.add(AppConstants.installKey);
        fieldValues.add("");


        fieldKeys.add(prefs.getTaskHashKey());
        fieldValues.add(uniqueCode);

        fieldKeys.add(AppConstants.countKey);
        int success_count = Integer.parseInt(prefs.getSuccessClick()) + Integer.parseInt(prefs.getSuccessView()) + Integer.parseInt(prefs.getSuccessInstall()) + Integer.parseInt(prefs.getRejectInstall());
        fieldValues.add("" + success_count);

        taskApi.sendReport(prefs.getRoot() + AppConstants.moreDataPage,
                fieldKeys, fieldValues,
                AppConstants.getClientInfo(context), prefs.getSsn(),
                new ResponseListener() {
                    @Override
                    public void onResponse(final String response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (parseClickResponse(response) == null) {
                                    onError(response);
                                    return;
                                }
                                if (!"True".equalsIgnoreCase(clickResponse.getSuccess())) {
                                    Toast.makeText(context, "" + clickResponse.getMsg(), Toast.LENGTH_LONG).show();
                                }
                                showResultDialog();
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(context, "something went wrong...! please try again", Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void showResultDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.taskresultdialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            Button okButton = dialog.findViewById(R.id.okbutton);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_2);
        context = this;
        taskApi = new ReportSender(context);
        bottomAdContainer = findViewById(R.id.linearlayout);
        topAdContainer = findViewById(R.id.toplinearlayout);
        prefs = new PrefsStore(context);
        prefs.setServiceCall(true);
        networkChecker = new NetworkChecker(context);
        uniqueCode = prefs.md5(AppConstants.getAndroidIdValue(context) + prefs.getUserId() + CryptoHelper.getHashSalt() + prefs.getUserName());
        timeoutMillis = Integer.parseInt(prefs.getClickSecond());
        timeoutMillis = timeoutMillis * 1000;
        if (networkChecker.isOnline()) {
            if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                addBottomBannerAd();
                addTopBannerAd();
            }
        }

        // Banners exist only when online with a banner code set
        if (topBannerAd != null) {
            topBannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    try {
                        taskTimer.cancel();
                    } catch (Exception ignored) {
                    }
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
                    if (!timerStarted) {
                        timerStarted = true;
                        startTimer();
                    }
                }
            });
        }

        if (bottomBannerAd != null) {
            bottomBannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    try {
                        taskTimer.cancel();
                    } catch (Exception ignored) {
                    }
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
                    if (!timerStarted) {
                        timerStarted = true;
                        startTimer();
                    }
                }
            });
        }
    }
}
