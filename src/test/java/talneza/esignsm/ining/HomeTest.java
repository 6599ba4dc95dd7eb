/*
 * Tests the home screen under Robolectric after a real sign-up through AppTestBase. The drawer
 * items must start the expected screens or links, and a link that no app can open must show a
 * toast. Each network screen must report being offline, or a failed or unreadable answer, without
 * leaving the wait dialog up. The toolbar and Back must open and close the drawer and then ask to
 * exit, and the server's hide_link setting must hide one drawer item. open clicks an item and
 * takes the intent it started; openScreen also builds and starts that activity.
 */
package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talneza.esignsm.ining.task.DetailsActivity;
import talneza.esignsm.ining.task.LeaderActivity;
import talneza.esignsm.ining.task.OtherAppActivity;
import talneza.esignsm.ining.task.PocketActivtiy;
import talneza.esignsm.ining.task.TaskActivity;

public class HomeTest extends AppTestBase {
    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the intent
     * started by this click.
     */
    private static Intent open(Design_MyhomeAvtivity home, int item) {
        home.findViewById(item).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLinks() throws Exception {
        // Signs up with an empty referral code; AppTestBase supplies a new phone number for each
        // sign-up.
        Design_MyhomeAvtivity home = signUp("Kiran", "");
        assertEquals(Design_MyhomeAvtivity.class.getName(), open(home, R.id.nav_home).getComponent().getClassName());
        assertEquals(TaskActivity.class.getName(), open(home, R.id.nav_task).getComponent().getClassName());
        assertEquals(PocketActivtiy.class.getName(), open(home, R.id.nav_wallet).getComponent().getClassName());
        assertEquals(DetailsActivity.class.getName(), open(home, R.id.nav_history).getComponent().getClassName());
        assertEquals(LeaderActivity.class.getName(), open(home, R.id.nav_myteam).getComponent().getClassName());
        assertEquals(OtherAppActivity.class.getName(), open(home, R.id.nav_moreapp).getComponent().getClassName());
        // Before the messenger's package is installed, this item opens its store page. After
        // installPackage, the same item opens the channel link instead.
        assertEquals("https://play.google.com/store/apps/details?id=org.telegram.messenger", open(home, R.id.nav_telegram).getDataString());
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(home.getPackageManager()).installPackage(telegram);
        assertEquals("https://t.me/ining_channel", open(home, R.id.nav_telegram).getDataString());
        assertEquals("https://example.com/privacy", open(home, R.id.nav_privacypolicy).getDataString());
        // Rate us opens a market: URI carrying this app's own package id.
        assertEquals("market://details?id=talneza.esignsm.ining", open(home, R.id.nav_rateus).getDataString());
        // Share goes through a chooser, so only the chooser action is checked.
        assertEquals(Intent.ACTION_CHOOSER, open(home, R.id.nav_share).getAction());
        assertEquals("https://example.com/subscribe", open(home, R.id.nav_subscribe).getDataString());
    }

    @Test
    public void aLinkThatNothingOpensIsToldNotCrashed() throws Exception {
        Design_MyhomeAvtivity home = signUp("Kiran", "");
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves. The toast shows that home catches it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.nav_subscribe).performClick();
        assertEquals("no app found to open this link", ShadowToast.getTextOfLatestToast());
    }

    private static Activity openScreen(Design_MyhomeAvtivity home, int item) throws Exception {
        Intent intent = open(home, item);
        // Runs the named screen through setup, so the requests it makes on start begin.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void offlineEachScreenSaysSoAndLeavesNoLoader() throws Exception {
        Design_MyhomeAvtivity home = signUp("Kiran", "");
        // Waits for home's own loading to finish, so a dialog left over from it isn't mistaken for
        // one a screen opened.
        waitFor(() -> !loaderShows());
        // Clears the active network, so NetworkChecker.isOnline reports false from here on.
        goOffline();
        for (int item : new int[]{R.id.nav_home, R.id.nav_task, R.id.nav_history, R.id.nav_myteam, R.id.nav_moreapp, R.id.nav_wallet}) {
            ShadowToast.reset();
            Activity screen = openScreen(home, item);
            // Matches the message whichever case its first letter takes.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("ot available"));
            assertFalse(loaderShows());
            // The wallet screen also sends a request on submit, so its submit button is checked
            // offline too, with an amount filled in.
            if (screen instanceof PocketActivtiy) {
                ShadowToast.reset();
                ((EditText) screen.findViewById(R.id.editrecharge)).setText("1");
                screen.findViewById(R.id.submitrecharge).performClick();
                assertEquals("network is not available...!", ShadowToast.getTextOfLatestToast());
                assertFalse(loaderShows());
            }
        }
    }

    @Test
    public void onAFailedOrUnreadableAnswerEachScreenSaysSoAndLeavesNoLoader() throws Exception {
        Design_MyhomeAvtivity home = signUp("Kiran", "");
        for (String body : new String[]{"error", "<html>"}) {
            // First a 500 with body "error", then a 200 whose body is not JSON. The first round
            // covers non-2xx handling and the second covers unreadable answers.
            serveOnly(body.equals("error") ? 500 : 200, body);
            for (int item : new int[]{R.id.nav_task, R.id.nav_myteam, R.id.nav_moreapp}) {
                ShadowToast.reset();
                openScreen(home, item);
                // Answers come back through a background thread, so the test waits for the toast
                // instead of asserting at once.
                waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(loaderShows());
            }
        }
    }

    @Test
    public void toolbarOpensTheDrawerBackClosesItThenAsksToExit() throws Exception {
        Design_MyhomeAvtivity home = signUp("Kiran", "");
        // Reaches the drawer as the grandparent of the content frame.
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.frame).getParent().getParent();
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // Clicks each ImageButton child of the toolbar; its navigation button, which
                // toggles the drawer, is one of them.
                toolbar.getChildAt(i).performClick();
            }
        }
        // Robolectric draws no frames: computeScroll() moves the drawer on as a frame would.
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        home.onBackPressed();
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // The first Back only closes the drawer and leaves home running.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Confirming the exit dialog finishes home.
        exit.findViewById(R.id.yesbutton).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void hideLinkHidesTheTelegramItem() throws Exception {
        // The config changes before sign-up so the app reads it while signing up. The finally
        // block restores it, because the static server is shared by later tests in this JVM.
        server.config.addProperty("hide_link", "1");
        try {
            Design_MyhomeAvtivity home = signUp("Kiran", "");
            assertEquals(View.GONE, home.findViewById(R.id.nav_telegram).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.nav_subscribe).getVisibility());
        } finally {
            server.config.addProperty("hide_link", "0");
        }
    }
}
