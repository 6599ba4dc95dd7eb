/*
 * Lists other apps fetched from the server in a three-column grid and opens the link of a tapped
 * entry. onCreate shows the loader and, when online, calls loadMoreApps, which posts only a hash
 * of two static tags. The callback parses the reply through parseMoreApps, which dismisses the
 * loader and keeps the result in moreApps. It then copies the entries on success and calls
 * showMoreAppsList. The item touch listener reads moreAppItems at tap time, so it sees the list
 * loaded later.
 */
package talneza.esignsm.ining.task;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import talneza.esignsm.ining.GsonParse.MoewAppCls;
import talneza.esignsm.ining.R;
import talneza.esignsm.ining.adapter.MoreAppAdapter;
import talneza.esignsm.ining.core.AppConstants;
import talneza.esignsm.ining.core.NetworkChecker;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.core.ProgressDialogHelper;
import talneza.esignsm.ining.core.RecyclerTouchListener;
import talneza.esignsm.ining.core.ReportSender;
import talneza.esignsm.ining.core.ResponseListener;

public class OtherAppActivity extends AppCompatActivity {
    private Context context;
    /**
     * Empty at creation and replaced only by a successful reply. It is also the source of the
     * links the tap handler opens.
     */
    private List<MoewAppCls.MoreAbstractclass> moreAppItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private ReportSender apiClient;
    private PrefsStore settings;
    private MoewAppCls moreApps;
    private ProgressDialogHelper loader;
    private NetworkChecker network;

    /**
     * Dismisses the loader before parsing. Returns null for null input or malformed JSON,
     * otherwise the parsed object, which is also stored in moreApps.
     */
    public MoewAppCls parseMoreApps(String json) {

        loader.dismiss();
        if (json != null) {

            try {
                moreApps = new Gson().fromJson(json, MoewAppCls.class);
            } catch (JsonParseException e) {
                moreApps = null;
            }
            return moreApps;
        }

        return null;
    }

    public void loadMoreApps() {

        // request parameter names and their values, matched by position
        ArrayList<String> signature = new ArrayList<>();
        ArrayList<String> signatureValues = new ArrayList<>();

        signature.add(settings.getHashKey());
        // Only the hash parameter is sent: md5 of the two static tags concatenated, the same value
        // the team screen uses.
        signatureValues.add(settings.md5(ProgressDialogHelper.getOwnerTag() + ReportSender.getOwnerTagTwo()));

        String url = settings.getRoot() + AppConstants.MORE_APPS_PATH;
        apiClient.sendReport(url, signature, signatureValues, AppConstants.getClientInfo(context), settings.getSsn(), new ResponseListener() {
            @Override
            public void onResponse(String response) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (parseMoreApps(response) == null) {
                            // Goes to the enclosing listener's onError, which dismisses the loader
                            // and shows the generic toast.
                            onError(response);
                            return;
                        }

                        if ("True".equalsIgnoreCase(moreApps.getSuccess())) {

                            moreAppItems = moreApps.getMoreAbstractclasses();
                        }

                        // This is a second dismiss after the one in parseMoreApps. The list is
                        // shown even when success is not "True", and it then renders whatever
                        // moreAppItems holds.
                        loader.dismiss();
                        showMoreAppsList();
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

    public void showMoreAppsList() {

        // Three columns laid out vertically, with items filling rows of staggered height.
        RecyclerView.LayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        MoreAppAdapter adapter = new MoreAppAdapter(this, moreAppItems);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_app);

        context = this;
        apiClient = new ReportSender(this);
        recyclerView = findViewById(R.id.moreapprecycle);
        network = new NetworkChecker(this);
        settings = new PrefsStore(this);
        loader = new ProgressDialogHelper(this);
        loader.show();

        if (network.isOnline()) {

            // The list starts empty, so a newly created activity takes the load branch.
            // showMoreAppsList here runs only if items already exist.
            if (moreAppItems.size() == 0) {

                loadMoreApps();

            } else {

                showMoreAppsList();
            }


        } else {

            loader.dismiss();
            Toast.makeText(this, "network not available", Toast.LENGTH_LONG).show();

        }

        // Registered after the network branch, so taps are handled even offline. Only positions
        // present in moreAppItems resolve to a link.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                try {
                    // ACTION_VIEW with the item's link URI lets the system pick a handler, such as
                    // a browser or a store app.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppItems.get(position).getLink()));
                    startActivity(intent);


                } catch (ActivityNotFoundException ex) {


                    // Raised when no installed app can handle the URI. The user is told instead,
                    // so the activity does not crash.
                    Toast.makeText(context, "no app found to open this link", Toast.LENGTH_LONG).show();
                }
            }
        }));
    }
}
