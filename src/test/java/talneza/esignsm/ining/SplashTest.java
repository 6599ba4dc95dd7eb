/*
 * Tests the launch screen. A registered user moves on to home, and the fetched config is saved. A
 * different server version shows the update dialog and stays on the launch screen. Being offline,
 * or getting a failed load, shows a toast and leaves no loader.
 */
package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends AppTestBase {
    @Test
    public void registeredUserGoesHomeWithTheConfigStored() throws Exception {
        signUp("Asha", "");
        next(launch(), Design_MyhomeAvtivity.class);
        // The stored link must equal the link field of the config the server serves.
        assertEquals(server.config.get("link").getAsString(), prefs().getLink());
        assertEquals("banner-home", prefs().getBannerAdsCode());
    }

    @Test
    public void anotherServerVersionShowsTheUpdateDialog() throws Exception {
        // The version is changed on the shared config and set back to 1.0 in finally, so later
        // tests launch with the usual config.
        server.config.addProperty("Version", "2.0");
        try {
            final DesignVerymainActivity splash = launch();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("Updated app available!"));
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            server.config.addProperty("Version", "1.0");
        }
    }

    @Test
    public void offlineShowsTheToast() throws Exception {
        goOffline();
        launch();
        assertEquals("Network is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(loaderShows());
    }

    @Test
    public void aFailedOrUnreadableAnswerIsToldAndLeavesNoLoader() throws Exception {
        // The passes cover an HTTP 500, an empty JSON object and a non-JSON page; each must count
        // as a failure and must not start the next screen.
        for (String body : new String[]{"error", "{}", "<html>"}) {
            serveOnly(body.equals("error") ? 500 : 200, body);
            final DesignVerymainActivity splash = launch();
            waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(loaderShows());
            assertNull(shadowOf(splash).getNextStartedActivity());
            ShadowToast.reset();
        }
    }
}
