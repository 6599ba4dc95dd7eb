/*
 * Replaces OneSignal's display of incoming notifications: each one is shown with an accent color
 * set through an extender, its Android id is logged, and true is returned.
 */
package talneza.esignsm.ining;

import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.math.BigInteger;

public class NotificationExtenderExample extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        OverrideSettings mbuilder = new OverrideSettings();

        mbuilder.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder notifBuilder) {
                // BigInteger parses the eight hex digits, which exceed Integer.MAX_VALUE; intValue
                // keeps the low 32 bits as a negative int, the ARGB form setColor takes.
                return notifBuilder.setColor(new BigInteger("FFFF0000", 16).intValue());
            }
        };

        Log.d("OneSignalExample", "Notification displayed with id: " + displayNotification(mbuilder).androidNotificationId);

        // Returning true tells OneSignal the notification was handled here, so it does not show
        // its own default one.
        return true;
    }
}
