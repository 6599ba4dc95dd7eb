/*
 * Covers the home screen's notification list. With the server's notifications it shows rows and
 * hides the empty statement, and with none it shows that statement.
 */
package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.Test;

public class NotificationsTest extends AppTestBase {
    @Test
    public void homeShowsTheServersNotifications() throws Exception {
        final Design_MyhomeAvtivity home = signUp("Lata", "");
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.recycle_notify);
        waitFor(() -> list.getChildCount() == 2);
        String shown = texts(list);
        assertTrue(shown.contains("Payouts are sent within 48 hours.\n"));
        // Rows bound again show the same text.
        list.getAdapter().notifyDataSetChanged();
        // A condition that holds at once only lets pending work run, so the rows are rebound
        // before their texts are compared.
        waitFor(() -> true);
        assertEquals(shown, texts(list));
        assertEquals(View.GONE, home.findViewById(R.id.notifystatement).getVisibility());
    }

    @Test
    public void withoutNotificationsHomeShowsTheEmptyStatement() throws Exception {
        JsonArray saved = server.notifications.deepCopy();
        // The shared list is emptied in place and not replaced; the finally block adds the saved
        // copy back, so later tests see the notifications again.
        while (server.notifications.size() > 0) {
            server.notifications.remove(0);
        }
        try {
            final Design_MyhomeAvtivity home = signUp("Lata", "");
            waitFor(() -> home.findViewById(R.id.notifystatement).getVisibility() == View.VISIBLE);
        } finally {
            server.notifications.addAll(saved);
        }
    }
}
