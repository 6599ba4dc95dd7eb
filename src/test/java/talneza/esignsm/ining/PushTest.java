/*
 * Sends a fake push to the notification service, then replays the intents saved in the
 * notification it shows. The body's intent must open nothing, and the first button's intent must
 * open home with the URL from the push data.
 */
package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends AppTestBase {
    @Test
    public void aPushIsShownRedAndItsButtonOpensHomeWithOpenURL() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, NotificationExtenderExample.class)
                .putExtra("id", "push-1")
                .putExtra("title", "Bonus")
                .putExtra("body", "Double rewards today")
                .putExtra("data", "{\"openURL\": \"https://example.com/bonus\"}")
                .putExtra("buttons", "[{\"id\": \"id1\", \"text\": \"Open\"}]");
        Robolectric.buildService(NotificationExtenderExample.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is read from the service's log line: the fixed prefix is cut off the
        // first message under that tag and the rest is parsed, so a message in any other form
        // fails parseInt.
        String logged = ShadowLog.getLogsForTag("OneSignalExample").get(0).msg;
        int id = Integer.parseInt(logged.substring("Notification displayed with id: ".length()));
        Notification shown = shadowOf(manager).getNotification(id);
        // 0xFFFF0000 is opaque red in ARGB.
        assertEquals(0xFFFF0000, shown.color);

        // A tap on the body is imitated by delivering the pending intent's saved intent back to
        // the service, and no activity may start from it.
        Intent bodyTap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildService(NotificationExtenderExample.class, bodyTap).create().startCommand(0, 2);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The first action stands for the "Open" button from the buttons extra, and its intent
        // must carry openURL from the data JSON into home.
        Intent buttonTap = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(NotificationExtenderExample.class, buttonTap).create().startCommand(0, 3);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(Design_MyhomeAvtivity.class.getName(), home.getComponent().getClassName());
        assertEquals("https://example.com/bonus", home.getStringExtra("openURL"));
    }
}
