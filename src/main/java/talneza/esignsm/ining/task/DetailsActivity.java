/*
 * Shows the signed-in user's history list, which it fetches from the server. onCreate builds the
 * helpers, reads the user id and name from PrefsStore, derives the request hash and shows the
 * loader. When online, it may add banner ads and then calls loadHistory. loadHistory posts the
 * user id and the hash. Its callback parses the reply through parseHistory, which also stores the
 * result in the history field, and then either reveals the empty-history text or hands
 * historyItems to showHistoryList.
 */
package talneza.esignsm.ining.task;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import talneza.esignsm.ining.GsonParse.HistryCls;
import talneza.esignsm.ining.R;
import talneza.esignsm.ining.adapter.HistoryAdapter;
import talneza.esignsm.ining.core.AppConstants;
import talneza.esignsm.ining.core.NetworkChecker;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.core.ProgressDialogHelper;
import talneza.esignsm.ining.core.ReportSender;
import talneza.esignsm.ining.core.ResponseListener;

public class DetailsActivity extends AppCompatActivity {

    private ReportSender apiClient;
    private TextView historyStatement;
    /**
     * Holds the last parsed reply. parseHistory sets it and the response callback reads it right
     * afterwards, so those two steps must run in that order.
     */
    private HistryCls history;
    private Context context;
    /**
     * Starts empty and is replaced only when the reply reports success, so a failed or empty reply
     * leaves its size at 0 and the empty-history text is shown.
     */
    private List<HistryCls.HistryAbstarctCls> historyItems = new ArrayList<>();
    private ProgressDialogHelper loader;
    private PrefsStore settings;
    private NetworkChecker network;
    private LinearLayout topAdContainer, bottomAdContainer;
    private RecyclerView recyclerView;
    private String userId;
    private String userName;
    /**
     * md5 of the user id followed by the user name, for example id "12" and name "ann" hash the
     * string "12ann". It is computed once in onCreate before loadHistory reads it.
     */
    private String requestHash;


    /**
     * Returns null when the input is null or Gson rejects it as malformed JSON. Otherwise it
     * returns the parsed object, which is also kept in history for the caller.
     */
    private HistryCls parseHistory(String json) {
        if (json != null) {
            try {
                history = new Gson().fromJson(json, HistryCls.class);
            } catch (JsonParseException e) {
                history = null;
            }
            return history;
        }
        return null;
    }

    /**
     * Adds a wrap-content banner for the ad unit from settings to the top container. onCreate
     * calls it only when that unit is non-empty and the top flag is "0", and addBottomAd does the
     * same for the bottom container.
     */
    public void addTopAd() {
        AdView ad = new AdView(context);
        ad.setAdSize(AdSize.BANNER);
        ad.setAdUnitId(settings.getBannerAdsCode());
        ad.loadAd(new AdRequest.Builder().build());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topAdContainer.addView(ad, params);
    }

    public void addBottomAd() {
        AdView ad = new AdView(context);
        ad.setAdSize(AdSize.BANNER);
        ad.setAdUnitId(settings.getBannerAdsCode());
        ad.loadAd(new AdRequest.Builder().build());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomAdContainer.addView(ad, params);
    }

    public void loadHistory() {

        // request parameter names and their values, matched by position
        ArrayList<String> signature = new ArrayList<>();
        ArrayList<String> signatureValues = new ArrayList<>();

        // The parameter names come from settings, not constants: the id key pairs with userId and
        // the hash key with requestHash. Both lists are filled in the same order so each name
        // stays aligned with its value.
        signature.add(settings.getId());
        signatureValues.add(userId);
        signature.add(settings.getHashKey());
        signatureValues.add(requestHash);

        String url = settings.getRoot() + AppConstants.HISTORY_PATH;

        apiClient.sendReport(url, signature, signatureValues, AppConstants.getClientInfo(context), settings.getSsn(), new ResponseListener() {
            @Override
            public void onResponse(String response) {

                // runOnUiThread moves the parsing and view updates to the main thread, where views
                // and Toasts must be touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loader.dismiss();
                        if (parseHistory(response) == null) {
                            // Resolves to the enclosing listener's onError, which dismisses the
                            // loader and shows the generic failure toast. The response text itself
                            // is not displayed.
                            onError(response);
                            return;
                        }

                        // Success is a case-insensitive match on "True", so "true" or "TRUE" also
                        // pass. Any other value keeps the empty list.
                        if ("True".equalsIgnoreCase(history.getSuccess())) {

                            historyItems = history.getHistryAbstarctCls();

                        }

                        if (historyItems.size() == 0) {

                            historyStatement.setVisibility(View.VISIBLE);

                        } else {

                            showHistoryList();
                        }

                    }
                });
            }

            @Override
            public void onError(String error) {
                loader.dismiss();
                Toast.makeText(context, "something went wrong...! please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a new vertical LinearLayoutManager and adapter over the current historyItems each
     * time it runs.
     */
    public void showHistoryList() {

        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        HistoryAdapter adapter = new HistoryAdapter(context, historyItems);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        context = this;
        apiClient = new ReportSender(context);
        network = new NetworkChecker(context);
        settings = new PrefsStore(context);
        loader = new ProgressDialogHelper(context);

        bottomAdContainer = findViewById(R.id.linearlayout);
        topAdContainer = findViewById(R.id.toplinearlayout);

        // settings must exist before these reads, and the hash depends on both values, so this
        // block has to come before loadHistory.
        userId = settings.getUserId();
        userName = settings.getUserName();
        requestHash = settings.md5(userId + userName);

        recyclerView = findViewById(R.id.recycle);
        historyStatement = findViewById(R.id.historystatement);

        // The loader is shown before the network check so that both branches can dismiss it.
        loader.show();

        if (network.isOnline()) {


            // Ads are attempted only when the ad unit is non-empty. Each position is then gated
            // separately by its own flag equalling "0".
            if (!settings.getBannerAdsCode().equalsIgnoreCase("")) {

                if (settings.getTop().equalsIgnoreCase("0")) {

                    addTopAd();
                }

                if (settings.getBottom().equalsIgnoreCase("0")) {

                    addBottomAd();
                }

            }

            loadHistory();


        } else {

            // When offline no request is sent, so the loader is closed here and the list stays
            // empty.
            loader.dismiss();
            Toast.makeText(context, "network is not available...!", Toast.LENGTH_LONG).show();
        }


    }
}
