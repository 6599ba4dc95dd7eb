package talneza.esignsm.ining.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Passes each installed package (data package:NAME) on as the app's own in-app "Package_added"
 * broadcast with the extra "pName" = NAME, which other apps can neither send nor receive.
 */
public class PackageAddedReceiver extends BroadcastReceiver {
    public static String getOwnerTag() {
        return "esignsm";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            Intent added = new Intent("Package_added");
            added.putExtra("pName", intent.getData().getSchemeSpecificPart());
            LocalBroadcastManager.getInstance(context).sendBroadcast(added);
        }
    }
}
