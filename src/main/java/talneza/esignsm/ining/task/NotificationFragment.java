/*
 * Builds the notification screen. On view creation it sets up its helpers, shows a progress dialog
 * and, when online, adds banner ads as preference flags allow before requesting the user's
 * notifications from the server. The reply is parsed with Gson in parseNotiResponse, which also
 * closes the dialog. A successful list replaces notiList, and setupRecycler binds notiList to the
 * RecyclerView through NotiAdapter. An empty list shows the statement text view; when offline,
 * only a toast is shown.
 */
package talneza.esignsm.ining.task;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import talneza.esignsm.ining.GsonParse.NotiCls;
import talneza.esignsm.ining.R;
import talneza.esignsm.ining.adapter.NotiAdapter;
import talneza.esignsm.ining.core.AppConstants;
import talneza.esignsm.ining.core.NetworkChecker;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.core.ProgressDialogHelper;
import talneza.esignsm.ining.core.ReportSender;
import talneza.esignsm.ining.core.ResponseListener;

public class NotificationFragment extends Fragment {

    private Context context;
    private PrefsStore prefs;
    private NetworkChecker connection;
    private RecyclerView recyclerView;
    private ReportSender requester;
    private ProgressDialogHelper loader;
    private TextView statementView;
    private NotiCls notiResult;
    private LinearLayout bottomLayout;
    private LinearLayout topLayout;
    /**
     * Starts empty, so a reply whose success flag is not "True" still leaves an empty list: the
     * statement view is shown and an empty adapter is bound.
     */
    private List<NotiCls.NitiAbstract> notiList=new ArrayList<NotiCls.NitiAbstract>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_notification,container,false);
       context=getContext();
       prefs=new PrefsStore(getContext());
       connection=new NetworkChecker(getContext());
       loader=new ProgressDialogHelper(getContext());
       requester =new ReportSender(getContext());
        recyclerView=view.findViewById(R.id.recycle_notify);
        statementView=view.findViewById(R.id.notifystatement);
        topLayout=view.findViewById(R.id.toplinearlayout);
        bottomLayout=view.findViewById(R.id.linearlayout);
        // Shown before the network check, so each path must dismiss it: the offline branch below,
        // or parseNotiResponse and onError once the request returns.
        loader.show();
        if (connection.isOnline()) {
            // Ads are added only when an ad unit code is stored, and each container is filled on
            // its own when its flag equals "0", ignoring case.
            if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                if(prefs.getTop().equalsIgnoreCase("0")) loadTopAd();
                if(prefs.getBottom().equalsIgnoreCase("0")) loadBottomAd();

            }

            loadNotifications();
        } else {

            loader.dismiss();
            Toast.makeText(getContext(), "network is not available...!", Toast.LENGTH_LONG).show();
        }


        return view;
    }

    /**
     * Creates a standard banner with the stored ad unit id, starts loading it and appends it to
     * the bottom container at wrap-content size; each call adds one more view, and loadTopAd does
     * the same for the top container.
     */
    public void loadBottomAd() {
        AdView bottomAdView = new AdView(getContext());
        bottomAdView.setAdSize(AdSize.BANNER);
        bottomAdView.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        bottomAdView.loadAd(adRequestBuilder.build());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayout.addView(bottomAdView, lp);
    }
    public void loadTopAd() {
        AdView topAdView = new AdView(getContext());
        topAdView.setAdSize(AdSize.BANNER);
        topAdView.setAdUnitId(prefs.getBannerAdsCode());
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        topAdView.loadAd(adRequestBuilder.build());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayout.addView(topAdView, lp);
    }
    /**
     * Parameter names and values go in parallel lists, so index i of params names index i of
     * values. Here the pairs are the id key with the user id, and the hash key with the MD5 of
     * user id followed by user name. They are posted to root plus the notification page, with
     * client info and the stored session value.
     */
    public void loadNotifications() {
        final ArrayList<String> params = new ArrayList<String>();
        final ArrayList<String> values = new ArrayList<String>();

        params.add(prefs.getId());
        values.add(prefs.getUserId());

        params.add(prefs.getHashKey());
        values.add(prefs.md5(prefs.getUserId() + prefs.getUserName()));

        this.requester.sendReport(prefs.getRoot() + AppConstants.notificationPage, params, values,AppConstants.getClientInfo(context),prefs.getSsn(), new ResponseListener() {
            @Override
            public void onResponse(String result) {
                final String response = result;
                // parseNotiResponse has already dismissed the loader, and onError dismisses it
                // again before showing the error toast.
                if (parseNotiResponse(response) == null) {
                    onError(response);
                    return;
                }

                // notiResult was just assigned by parseNotiResponse, so it is non-null on this
                // path.
                if("True".equalsIgnoreCase(notiResult.getSuccess())){
                    notiList=notiResult.getNitiAbstracts();
                }
                if(notiList.size()==0){
                    statementView.setVisibility(View.VISIBLE);
                }

                        // Runs even for an empty list, so the RecyclerView always gets an adapter
                        // after a parsed reply.
                        setupRecycler();

            }

            @Override
            public void onError(String result) {
                loader.dismiss();
                Toast.makeText(context, "something went wrong...! please try again", Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Creates a new layout manager and adapter over the current notiList on each call, replacing
     * any earlier adapter.
     */
    public void setupRecycler(){

        LinearLayoutManager layoutManager =new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        NotiAdapter adapter=new NotiAdapter(getContext(),notiList);
        recyclerView.setAdapter(adapter);

    }
    /**
     * Dismisses the loader first, so every reply, good or bad, ends the progress dialog. It
     * returns null for a null response or malformed JSON; otherwise it stores and returns the
     * parsed object in notiResult, which onResponse then reads.
     */
    public NotiCls parseNotiResponse(String response) {
        loader.dismiss();
        if (response != null) {
            Gson gson = new Gson();
            try {
                notiResult = gson.fromJson(response, NotiCls.class);
            } catch (JsonParseException e) {
                notiResult = null;
            }
        } else {
            return null;
        }
        return notiResult;
    }

}
