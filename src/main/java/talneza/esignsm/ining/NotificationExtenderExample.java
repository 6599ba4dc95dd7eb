package talneza.esignsm.ining;

import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.onesignal.ag;
import com.onesignal.s;

import java.math.BigInteger;

public class NotificationExtenderExample extends s {

    @Override
    protected boolean a(ag notification) {
        s.a mbuilder = new s.a();

        mbuilder.a = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder notifBuilder) {
                // BigInteger is needed because Integer.parseInt("FFFF0000", 16) overflows.
                // intValue() keeps the low 32 bits, giving 0xFFFF0000 (-65536).
                return notifBuilder.setColor(new BigInteger("FFFF0000", 16).intValue());
            }
        };

        Log.d("OneSignalExample", "Notification displayed with id: " + a(mbuilder).a);

        return true;
    }
}
