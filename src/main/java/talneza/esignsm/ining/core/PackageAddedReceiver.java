package talneza.esignsm.ining.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes each installed package (data package:NAME) on as the app's own "Package_added"
 * broadcast with the extra "pName" = NAME.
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
            context.sendBroadcast(added);
        }
    }
}
