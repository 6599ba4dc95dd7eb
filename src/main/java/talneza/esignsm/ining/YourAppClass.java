package talneza.esignsm.ining;

import android.app.Application;
import android.content.Intent;

import com.onesignal.ab;
import com.onesignal.ac;
import com.onesignal.ae;
import com.onesignal.am;

import org.json.JSONObject;

public class YourAppClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        am.b(this).a(new NotificationReceivedHandler()).a(new NotificationOpenedHandler()).a(am.l.Notification).a(true).a();
    }

    private class NotificationOpenedHandler implements am.j {

        // Opens the home screen with the notification's "openURL" value when an action was taken.
        @Override
        public void a(ae result) {
            ac.a actionType = result.b.a;
            JSONObject data = result.a.d.f;
            String openURL = null;


            // openURL stays null when there is no data or no "openURL" key, and that null is still
            // put in the extra.
            if (data != null) {
                String customKey = data.optString("customkey", null);
                openURL = data.optString("openURL", null);
            }

            if (actionType == ac.a.ActionTaken) {
                if (result.b.b.equals("id1")) {
                }
                Intent intent = new Intent(getApplicationContext(), Design_MyhomeAvtivity.class);

                // NEW_TASK is required when starting an activity from an Application context.
                // REORDER_TO_FRONT brings an existing home screen forward instead of adding
                // another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("openURL", openURL);
                startActivity(intent);
            }
        }
    }

    private class NotificationReceivedHandler implements am.k {

        @Override
        public void a(ab notification) {
            JSONObject data = notification.d.f;
            String customKey;
            String notifID = notification.d.a;


            if (data != null) {
                customKey = data.optString("customkey", null);
            }
        }
    }
}
