package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in this JVM on
 * INING_PORT (the port of the INING_SERVER address that root() gives).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;
    private static int users;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = new BackendServer(Integer.parseInt(System.getenv("INING_PORT")), new File("stubs/backend"));
        }
    }

    @Before
    public void grantPhonePermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Lets time pass on the main thread, 100 ms a step, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Waits for the activity that from starts, checks its class and brings it up. */
    protected static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app from its launcher. */
    protected static DesignVerymainActivity launch() {
        return Robolectric.buildActivity(DesignVerymainActivity.class).setup().get();
    }

    /** Registers a new user through the splash and the registration screen; returns home. */
    protected static Design_MyhomeAvtivity signUp(String name, String refCode) throws Exception {
        Add_1Activity registration = next(launch(), Add_1Activity.class);
        ((EditText) registration.findViewById(R.id.add_name)).setText(name);
        ((EditText) registration.findViewById(R.id.add_phone)).setText("98" + (++users) + "0" + System.nanoTime() % 100000);
        ((EditText) registration.findViewById(R.id.add_refcode)).setText(refCode);
        registration.findViewById(R.id.add_submit).performClick();
        return next(registration, Design_MyhomeAvtivity.class);
    }
}
