package talneza.esignsm.ining.core;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A plain "please wait" dialog that the screens show while they wait for the backend.
 */
public class ProgressDialogHelper {
    private final ProgressDialog dialog;

    public ProgressDialogHelper(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
    }

    public static String getOwnerTag() {
        return "ining";
    }

    public static String getNumberKey() {
        return "7391";
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
