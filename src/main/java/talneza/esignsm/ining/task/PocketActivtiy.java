/*
 * Shows the user's balance and lets the user submit a recharge amount. onCreate sets up the
 * helpers and views and shows the loader. When online, it may add banner ads and calls
 * loadTotalCount to fill in the balance text. The submit button requires a non-empty amount and a
 * working network before it calls submitRecharge, and a successful recharge reply triggers
 * loadTotalCount again. Both requests sign with md5 of the user id plus the user name and keep
 * their parsed replies in payment and count for the callbacks to read.
 */
package talneza.esignsm.ining.task;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

import talneza.esignsm.ining.GsonParse.CountCls;
import talneza.esignsm.ining.GsonParse.PaymentCls;
import talneza.esignsm.ining.R;
import talneza.esignsm.ining.core.AppConstants;
import talneza.esignsm.ining.core.NetworkChecker;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.core.ProgressDialogHelper;
import talneza.esignsm.ining.core.ReportSender;
import talneza.esignsm.ining.core.ResponseListener;

public class PocketActivtiy extends AppCompatActivity {

    private EditText rechargeInput;
    private Button submitButton;
    private TextView totalCountView;
    private Context context;
    private PrefsStore settings;
    private ProgressDialogHelper loader;
    private LinearLayout topAdContainer, bottomAdContainer;
    private ReportSender apiClient;
    /**
     * Holds the parsed recharge reply. parsePayment sets it and submitRecharge's callback reads it
     * right afterwards.
     */
    private PaymentCls payment;
    private NetworkChecker network;
    /**
     * Holds the parsed balance reply. parseCount sets it and loadTotalCount's callback reads it.
     */
    private CountCls count;

    /**
     * Returns null for null input or malformed JSON. Otherwise it returns the parsed reply, which
     * is also kept in payment.
     */
    public PaymentCls parsePayment(String json) {
        if (json != null) {

            try {
                payment = new Gson().fromJson(json, PaymentCls.class);
            } catch (JsonParseException e) {
                payment = null;
            }
            return payment;
        }
        return null;
    }

    /**
     * Works like parsePayment but for the balance reply, storing the result in count.
     */
    public CountCls parseCount(String json) {

        if (json != null) {

            try {
                count = new Gson().fromJson(json, CountCls.class);
            } catch (JsonParseException e) {
                count = null;
            }

            return count;
        }

        return null;
    }

    /**
     * Adds a wrap-content banner for the configured ad unit to the top container. onCreate calls
     * it only when the unit is non-empty and the top flag is "0".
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


    public void submitRecharge() {

        // request parameter names and their values, matched by position
        ArrayList<String> signature = new ArrayList<>();
        ArrayList<String> signatureValues = new ArrayList<>();

        // Sends five name/value pairs in matching order: the user id, the type fixed at "1", the
        // stored phone, the amount text as entered, and the hash.
        signature.add(settings.getId());
        signatureValues.add(settings.getUserId());
        signature.add(AppConstants.TYPE_KEY);
        signatureValues.add("1");
        signature.add(AppConstants.PHONE_KEY);
        signatureValues.add(settings.getPhone());
        signature.add(AppConstants.AMOUNT_KEY);
        // The field text goes out unchanged, and the click handler only rejects an empty field.
        // For example, "50" is sent as the string "50".
        signatureValues.add(rechargeInput.getText().toString());
        signature.add(settings.getHashKey());
        // md5 of the user id followed by the user name, for example "12" and "ann" hash "12ann".
        // It is recomputed on each call from the current settings.
        signatureValues.add(settings.md5(settings.getUserId() + settings.getUserName()));


        String url = settings.getRoot() + AppConstants.PAYMENT_PATH;

        apiClient.sendReport(url, signature, signatureValues, AppConstants.getClientInfo(context), settings.getSsn(), new ResponseListener() {
            @Override
            public void onResponse(String response) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before parsing so that both the success and failure paths
                        // leave the loader closed.
                        loader.dismiss();
                        if (parsePayment(response) == null) {
                            onError(response);
                            return;
                        }

                        if ("True".equalsIgnoreCase(payment.getSuccess())) {

                            Toast.makeText(context, payment.getMsg(), Toast.LENGTH_LONG).show();
                            // Refreshes the balance after a successful recharge. This second
                            // request does not show the loader again, and its callback calls
                            // dismiss once more.
                            loadTotalCount();
                            // The field is cleared on both outcomes, so a rejected amount must be
                            // typed again.
                            rechargeInput.setText("");

                        } else {
                            rechargeInput.setText("");

                            Toast.makeText(context, payment.getMsg(), Toast.LENGTH_LONG).show();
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
     * Requests the current balance with the user id and hash and, on success, writes it into
     * totalCountView. onCreate calls it, and so does each successful recharge.
     */
    public void loadTotalCount() {

        // request parameter names and their values, matched by position
        ArrayList<String> signature = new ArrayList<>();
        ArrayList<String> signatureValues = new ArrayList<>();

        signature.add(settings.getId());
        signatureValues.add(settings.getUserId());
        signature.add(settings.getHashKey());
        signatureValues.add(settings.md5(settings.getUserId() + settings.getUserName()));

        String url = settings.getRoot() + AppConstants.COUNT_PATH;

        apiClient.sendReport(url, signature, signatureValues, AppConstants.getClientInfo(context), settings.getSsn(), new ResponseListener() {
            @Override
            public void onResponse(String response) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loader.dismiss();
                        if (parseCount(response) == null) {
                            onError(response);
                            return;
                        }

                        if ("True".equalsIgnoreCase(count.getSuccess())) {

                            totalCountView.setText("Total Amount: \u20b9" + count.getCurrent_balance());

                        } else {

                            // The "" prefix converts the message to a String, so a null message
                            // appears as the text null.
                            Toast.makeText(context, "" + count.getMsg(), Toast.LENGTH_LONG).show();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket);

        context = this;
        apiClient = new ReportSender(context);
        loader = new ProgressDialogHelper(context);
        network = new NetworkChecker(context);
        settings = new PrefsStore(context);

        bottomAdContainer = findViewById(R.id.linearlayout);
        topAdContainer = findViewById(R.id.toplinearlayout);

        rechargeInput = findViewById(R.id.editrecharge);
        submitButton = findViewById(R.id.submitrecharge);
        totalCountView = findViewById(R.id.totalcount);

        // Shown before the network check. The offline branch and every response path dismiss it.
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



            // The first balance load happens only when the device is online at creation. Otherwise
            // the total text keeps its layout default until a recharge succeeds.
            loadTotalCount();


        } else {

            loader.dismiss();
            Toast.makeText(context, "Network not available", Toast.LENGTH_LONG).show();
        }

        // The listener is set whatever the network state was at creation, and the network is
        // checked again on each tap.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty field is rejected. A case-insensitive comparison against ""
                // behaves the same as a plain equals check here.
                if (rechargeInput.getText().toString().equalsIgnoreCase("")) {


                    Toast.makeText(context, "please! enter valid amount", Toast.LENGTH_LONG).show();
                } else {

                    // Shown before the network check, so the offline branch below has to dismiss
                    // it.
                    loader.show();

                    if (network.isOnline()) {


                        submitRecharge();


                    } else {

                        loader.dismiss();
                        Toast.makeText(context, "network is not available...!", Toast.LENGTH_LONG).show();
                    }


                }

            }
        });


    }
}
