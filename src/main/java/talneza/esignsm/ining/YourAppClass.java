/*
 * Application subclass that starts OneSignal when the process starts and registers a received
 * handler and an opened handler. Notifications that arrive while the app is in the foreground are
 * shown as system notifications, and the device unsubscribes when notifications are disabled. The
 * opened handler launches the home screen with an "openURL" extra, while the received handler only
 * reads the payload.
 */
package talneza.esignsm.ining;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class YourAppClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Runs once per process, before any activity is created.
        OneSignal.startInit(this).setNotificationReceivedHandler(new NotificationReceivedHandler()).setNotificationOpenedHandler(new NotificationOpenedHandler()).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
    }

    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

        // Opens the home screen with the notification's "openURL" value when an action was taken.
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            String openURL = null;


            // optString with a null fallback leaves openURL null when the key is absent.
            if (data != null) {
                String customKey = data.optString("customkey", null);
                openURL = data.optString("openURL", null);
            }

            if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                if (result.action.actionID.equals("id1")) {
                }
                Intent intent = new Intent(getApplicationContext(), Design_MyhomeAvtivity.class);

                // NEW_TASK is needed to start from the application context, and REORDER_TO_FRONT
                // brings an existing home instance forward instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra is null when the payload had no data or no "openURL" key.
                intent.putExtra("openURL", openURL);
                startActivity(intent);
            }
        }
    }

    private class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

        @Override
        public void notificationReceived(OSNotification notification) {
            JSONObject data = notification.payload.additionalData;
            String customKey;
            String notifID = notification.payload.notificationID;


            if (data != null) {
                customKey = data.optString("customkey", null);
            }
        }
    }
}
