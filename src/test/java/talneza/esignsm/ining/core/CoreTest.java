/*
 * Sends a report to the server named by INING_SERVER and checks that form values with reserved
 * characters come back unchanged in the answer. The answer must reach onResponse on the main
 * thread, and an unknown path must end in onError with "HTTP 404". Also checks that PrefsStore.md5
 * gives lowercase hex and keeps leading zeros.
 */
package talneza.esignsm.ining.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import talneza.esignsm.ining.AppTestBase;

public class CoreTest extends AppTestBase {
    /**
     * Slot 0 holds the latest success answer and slot 1 the latest error, so each wait checks only
     * its own slot.
     */
    private final String[] answer = new String[2];

    private ResponseListener listener() {
        return new ResponseListener() {
            @Override
            public void onResponse(String response) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                answer[0] = response;
            }

            @Override
            public void onError(String error) {
                answer[1] = error;
            }
        };
    }

    @Test
    public void sendReportPostsEachKeyWithTheValueAtItsPosition() throws Exception {
        String root = System.getenv("INING_SERVER") + "/";
        // Keys and values pair up by position. The name holds &, =, + and a non-ASCII letter,
        // which must be encoded for the answer's Name to match exactly.
        new ReportSender(RuntimeEnvironment.getApplication()).sendReport(root + AppConstants.REGISTER_PATH,
                Arrays.asList(AppConstants.PHONE_KEY, AppConstants.NAME_KEY), Arrays.asList("9600000001", "Ana & Bo = \u00dc+"),
                "client", "ssn", listener());
        waitFor(() -> answer[0] != null);
        assertEquals("Ana & Bo = \u00dc+", new JSONObject(answer[0]).getString("Name"));

        new ReportSender(RuntimeEnvironment.getApplication()).sendReport(root + "no-such-path",
                Arrays.asList("a"), Arrays.asList("b"), "client", "ssn", listener());
        waitFor(() -> answer[1] != null);
        assertEquals("HTTP 404", answer[1]);
    }

    @Test
    public void md5IsLowercaseHexWithLeadingZeros() {
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", prefs.md5("abc"));
        // This digest begins with two zero digits, so a hex conversion that dropped leading zeros
        // would give a string shorter than 32 characters.
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", prefs.md5("363"));
    }
}
