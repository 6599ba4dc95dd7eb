/*
 * Signs up a new user. The click handler checks that name and phone are filled and that a network
 * is up, shows the wait dialog and calls register. register posts the three form fields to the
 * registration path under the stored root. The answer comes back on the main thread, where
 * parseLogin turns it into a LoginCls kept in the login field. A success flag of "True", in any
 * letter case, stores the user's id, name, phone and referral code, marks the user as entered and
 * replaces this screen with home. Any other answer is shown as a toast.
 */
package talneza.esignsm.ining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

import talneza.esignsm.ining.GsonParse.LoginCls;
import talneza.esignsm.ining.core.AppConstants;
import talneza.esignsm.ining.core.NetworkChecker;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.core.ProgressDialogHelper;
import talneza.esignsm.ining.core.ReportSender;
import talneza.esignsm.ining.core.ResponseListener;

/**
 * Registration: a new user enters a name, a phone and an optional referral code. The user the
 * server answers with is stored, and home opens.
 */
public class Add_1Activity extends AppCompatActivity {

    private EditText nameInput, phoneInput, refCodeInput;
    private Button submitButton;
    private Context context;
    private PrefsStore settings;
    private ProgressDialogHelper loader;
    private ReportSender apiClient;
    private NetworkChecker network;
    /**
     * Holds the last parsed answer. parseLogin sets it and the response handler reads it right
     * after, both on the main thread and in that order.
     */
    private LoginCls login;

    /**
     * Returns null for a null body and leaves login as it was. For text that Gson can't read as a
     * LoginCls, it returns null and sets login to null.
     */
    public LoginCls parseLogin(String json) {
        if (json != null) {
            try {
                login = new Gson().fromJson(json, LoginCls.class);
            } catch (JsonParseException e) {
                login = null;
            }
            return login;
        }
        return null;
    }

    public void register() {

        // The phone is read once here, so the phone that is stored is the same one that was sent,
        // even if the field changes while the request runs.
        final String phone = phoneInput.getText().toString();
        // request parameter names and their values, matched by position
        ArrayList<String> signature = new ArrayList<>();
        ArrayList<String> signatureValues = new ArrayList<>();

        signature.add(AppConstants.NAME_KEY);
        signatureValues.add(nameInput.getText().toString());
        signature.add(AppConstants.PHONE_KEY);
        signatureValues.add(phone);
        signature.add(AppConstants.REF_CODE_KEY);
        signatureValues.add(refCodeInput.getText().toString());

        // The path is appended to the stored root exactly as it is, with no separator added.
        String url = settings.getRoot() + AppConstants.REGISTER_PATH;

        // The Client-Info header carries this app's package name and the Ssn header carries the
        // stored value. The listener is called on the main thread.
        apiClient.sendReport(url, signature, signatureValues, AppConstants.getClientInfo(context), settings.getSsn(), new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Dismissed first on both outcomes, so the wait dialog never stays up after an
                // answer.
                loader.dismiss();
                // An empty body or one that Gson can't parse takes the same path as a failed
                // request.
                if (parseLogin(response) == null) {
                    onError(response);
                    return;
                }

                // Only a success field of "True", in any case, counts. equalsIgnoreCase is called
                // on the constant, so a null success falls to the else branch instead of throwing.
                if ("True".equalsIgnoreCase(login.getSuccess())) {

                    settings.setUserId(login.getUserId());
                    settings.setUserName(login.getName());
                    settings.setPhone(phone);
                    settings.setRefCode(login.getRef_code());
                    settings.setEntered(true);
                    startActivity(new Intent(context, Design_MyhomeAvtivity.class));
                    // finish takes registration off the back stack, so Back from home doesn't come
                    // back here.
                    finish();

                } else {

                    // Concatenating with "" makes a null message show as the text "null" instead
                    // of throwing.
                    Toast.makeText(context, "" + login.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String error) {
                loader.dismiss();
                // The sender's error text is not shown, so every failure gets this same message.
                Toast.makeText(context, "something went wrong...! please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_1);

        context = this;
        apiClient = new ReportSender(context);
        loader = new ProgressDialogHelper(context);
        network = new NetworkChecker(context);
        settings = new PrefsStore(context);

        nameInput = findViewById(R.id.add_name);
        phoneInput = findViewById(R.id.add_phone);
        refCodeInput = findViewById(R.id.add_refcode);
        submitButton = findViewById(R.id.add_submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty fields are checked before the network, so they are reported even when
                // offline. The referral code is allowed to stay empty.
                if (nameInput.getText().toString().equalsIgnoreCase("") || phoneInput.getText().toString().equalsIgnoreCase("")) {

                    Toast.makeText(context, "please! enter your name and phone", Toast.LENGTH_LONG).show();

                } else if (network.isOnline()) {

                    // The dialog goes up before the request starts, and both listener methods
                    // dismiss it.
                    loader.show();
                    register();

                } else {

                    Toast.makeText(context, "network is not available...!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
