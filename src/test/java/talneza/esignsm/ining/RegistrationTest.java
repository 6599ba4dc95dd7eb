/*
 * Exercises the registration screen. A successful sign-up stores the entered flag and a referral
 * code, and the share action sends that code. An empty phone is refused before any answer, and a
 * failed or unreadable answer shows the failure toast, hides the loader and stays on the screen.
 */
package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTestBase {
    @Test
    public void registrationOpensHomeAndShareSendsTheServersRefCode() throws Exception {
        Design_MyhomeAvtivity home = signUp("Meena", "");
        assertTrue(prefs().isEntered());
        // The code must be REF followed by digits; the share text must then hold it with a space
        // before it and a newline after it.
        assertTrue(prefs().getRefCode().matches("REF\\d+"));
        home.findViewById(R.id.nav_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Sharing goes through a chooser, so the real share intent is the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(" " + prefs().getRefCode() + "\n"));
    }

    @Test
    public void anEmptyPhoneSendsNothing() throws Exception {
        Add_1Activity registration = next(launch(), Add_1Activity.class);
        ((EditText) registration.findViewById(R.id.add_name)).setText("Meena");
        registration.findViewById(R.id.add_submit).performClick();
        assertEquals("please! enter your name and phone", ShadowToast.getTextOfLatestToast());
        // Lets pending work run, so a request sent despite the toast would have had time to start
        // the next screen before the checks.
        waitFor(() -> true);
        assertNull(shadowOf(registration).getNextStartedActivity());
        // An empty stored user id shows that no registration answer was saved.
        assertEquals("", prefs().getUserId());
    }

    @Test
    public void aFailedOrUnreadableAnswerIsToldAndLeavesNoLoader() throws Exception {
        Add_1Activity registration = next(launch(), Add_1Activity.class);
        ((EditText) registration.findViewById(R.id.add_name)).setText("Meena");
        ((EditText) registration.findViewById(R.id.add_phone)).setText("9811111111");
        // One pass uses an HTTP 500 and one uses a 200 whose body is not JSON. The toast is reset
        // after each pass so the next wait cannot match the old toast.
        for (String body : new String[]{"error", "<html>"}) {
            serveOnly(body.equals("error") ? 500 : 200, body);
            registration.findViewById(R.id.add_submit).performClick();
            waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(loaderShows());
            assertNull(shadowOf(registration).getNextStartedActivity());
            ShadowToast.reset();
        }
    }
}
