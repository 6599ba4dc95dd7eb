/*
 * Shows the team list for the signed-in user. onCreate sets up the helpers and views, shows the
 * loader and, when online, may add banner ads before calling loadTeam. loadTeam posts the user id
 * and a hash of two static tags. The callback parses the reply through parseTeam, which dismisses
 * the loader and stores the result in team. It then copies the members on success or toasts the
 * server message on failure, and calls showTeamList in both cases.
 */
package talneza.esignsm.ining.task;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import talneza.esignsm.ining.GsonParse.TeamCls;
import talneza.esignsm.ining.R;
import talneza.esignsm.ining.adapter.TeamAdapter;
import talneza.esignsm.ining.core.AppConstants;
import talneza.esignsm.ining.core.NetworkChecker;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.core.ProgressDialogHelper;
import talneza.esignsm.ining.core.ReportSender;
import talneza.esignsm.ining.core.ResponseListener;

public class LeaderActivity extends AppCompatActivity {

    /**
     * Holds the last parsed reply. parseTeam writes it and the response callback reads it
     * immediately afterwards.
     */
    private TeamCls team;
    private Context context;
    private ReportSender apiClient;
    private ProgressDialogHelper loader;
    private NetworkChecker network;
    private PrefsStore settings;
    /**
     * Starts as an empty list, so showTeamList has a non-null list to render when the server
     * reports failure.
     */
    private List<TeamCls.TeamAbstractcls> teamMembers = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout topAdContainer,bottomAdContainer;

    /**
     * Dismisses the loader first, so every reply that reaches this method, readable or not, closes
     * it. Returns null for null input or malformed JSON, otherwise the parsed object, which is
     * also kept in team.
     */
    public TeamCls parseTeam(String json) {
        loader.dismiss();
        if (json != null) {
            try {
                team = new Gson().fromJson(json, TeamCls.class);
            } catch (JsonParseException e) {
                team = null;
            }
            return team;
        }
        return null;
    }

    /**
     * Uses the same banner setup as addBottomAd but targets the top container. onCreate calls each
     * one only when the ad unit is non-empty and the matching flag equals "0".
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

    public void loadTeam() {

        // request parameter names and their values, matched by position
        ArrayList<String> signature = new ArrayList<>();
        ArrayList<String> signatureValues = new ArrayList<>();

        // Unlike the history and pocket screens, this screen sends the user id under the constant
        // USER_ID_KEY rather than under the key from settings.
        signature.add(AppConstants.USER_ID_KEY);
        signatureValues.add(settings.getUserId());
        signature.add(settings.getHashKey());
        // The hash here is md5 of the concatenation of two static tags, not of the user's id and
        // name.
        signatureValues.add(settings.md5(ProgressDialogHelper.getOwnerTag() + ReportSender.getOwnerTagTwo()));

        String url = settings.getRoot() + AppConstants.TEAM_PATH;

        apiClient.sendReport(url, signature, signatureValues, AppConstants.getClientInfo(context), settings.getSsn(), new ResponseListener() {
            @Override
            public void onResponse(String response) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (parseTeam(response) == null) {
                            // Calls the enclosing listener's onError, which shows the generic
                            // failure toast. The loader was already dismissed inside parseTeam.
                            onError(response);
                            return;
                        }

                        if ("True".equalsIgnoreCase(team.getSuccess())) {

                            teamMembers = team.getTeamAbstractcls();

                        } else {

                            // The "" prefix turns the message into a String, so a null message
                            // shows as the text null.
                            Toast.makeText(context, "" + team.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs on both branches. After a failure it shows whatever teamMembers
                        // held before, which is empty on the first load.
                        showTeamList();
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
     * Creates a new layout manager and TeamAdapter on each call, replacing any previous adapter.
     */
    public void showTeamList() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        TeamAdapter adapter = new TeamAdapter(context, teamMembers);
        recyclerView.setAdapter(adapter);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader);

        context = this;
        settings = new PrefsStore(context);
        network = new NetworkChecker(context);
        loader = new ProgressDialogHelper(context);
        apiClient = new ReportSender(context);

        recyclerView = findViewById(R.id.recycle_team);
        topAdContainer = findViewById(R.id.toplinearlayout);
        bottomAdContainer = findViewById(R.id.linearlayout);


        // Shown before the network check, so each branch is responsible for dismissing it.
        loader.show();

        if (network.isOnline()) {

            if (!settings.getBannerAdsCode().equalsIgnoreCase("")) {

                if (settings.getTop().equalsIgnoreCase("0")) {

                    addTopAd();
                }

                if (settings.getBottom().equalsIgnoreCase("0")) {

                    addBottomAd();
                }

            }

            loadTeam();

        } else {

            // When offline nothing is requested, so the loader is closed here.
            loader.dismiss();
            Toast.makeText(context, "network is not available...!", Toast.LENGTH_LONG).show();

        }


    }
}
