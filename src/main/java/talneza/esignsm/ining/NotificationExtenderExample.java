package talneza.esignsm.ining;

import android.support.v4.app.ab;
import android.util.Log;

import com.onesignal.ag;
import com.onesignal.s;

import java.math.BigInteger;

public class NotificationExtenderExample extends s {

    @Override
    protected boolean a(ag notification) {
        s.a mbuilder = new s.a();

        mbuilder.a = new ab.e() {
            @Override
            public ab.d a(ab.d notifBuilder) {
                // BigInteger is needed because Integer.parseInt("FFFF0000", 16) overflows.
                // intValue() keeps the low 32 bits, giving 0xFFFF0000 (-65536).
                return notifBuilder.e(new BigInteger("FFFF0000", 16).intValue());
            }
        };

        Log.d("OneSignalExample", "Notification displayed with id: " + a(mbuilder).a);

        return true;
    }
}
