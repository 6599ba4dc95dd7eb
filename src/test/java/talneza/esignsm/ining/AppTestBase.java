package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.task.TaskActivity;
import talneza.esignsm.ining.task.Task_1Activity;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in this JVM on
 * INING_PORT (the port of the INING_SERVER address that root() gives).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** What the screens say when a request fails or its answer can't be read. */
    protected static final String FAILED = "something went wrong...! please try again";
    protected static BackendServer server;
    private static HttpServer failing;
    private static long phones = 9800000000L;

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

    /**
     * Until the test ends, the backend's port answers every request with this status and body, and
     * counts them.
     */
    protected static AtomicInteger serveOnly(final int status, final String body) throws IOException {
        if (failing == null) {
            server.stop();
        } else {
            failing.stop(0);
        }
        final AtomicInteger requests = new AtomicInteger();
        failing = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(System.getenv("INING_PORT"))), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        failing.start();
        return requests;
    }

    @After
    public void restoreBackend() throws Exception {
        if (failing != null) {
            failing.stop(0);
            failing = null;
            server = null;
            startBackend();
        }
    }

    protected static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Whether a "please wait" dialog is up. */
    protected static boolean loaderShows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    protected static PrefsStore prefs() {
        return new PrefsStore(RuntimeEnvironment.getApplication());
    }

    /** Lets time pass on the main thread, 100 ms a step, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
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

    /** Registers a user (a new phone each time) through the splash and the registration screen. */
    protected static Design_MyhomeAvtivity signUp(String name, String refCode) throws Exception {
        return signUp(name, String.valueOf(++phones), refCode);
    }

    protected static Design_MyhomeAvtivity signUp(String name, String phone, String refCode) throws Exception {
        Add_1Activity registration = next(launch(), Add_1Activity.class);
        ((EditText) registration.findViewById(R.id.add_name)).setText(name);
        ((EditText) registration.findViewById(R.id.add_phone)).setText(phone);
        ((EditText) registration.findViewById(R.id.add_refcode)).setText(refCode);
        registration.findViewById(R.id.add_submit).performClick();
        return next(registration, Design_MyhomeAvtivity.class);
    }

    /** Opens the task overview from home and waits for the server's limits. */
    protected static ActivityController<TaskActivity> taskOverview(Design_MyhomeAvtivity home) throws Exception {
        home.findViewById(R.id.nav_task).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        final ActivityController<TaskActivity> tasks = Robolectric.buildActivity(TaskActivity.class, intent).setup();
        waitFor(() -> !"0".equals(text(tasks.get(), R.id.viewtask)));
        return tasks;
    }

    /** Does one view task from the task overview, so that the user's balance grows. */
    protected static void viewTask(Design_MyhomeAvtivity home) throws Exception {
        TaskActivity tasks = taskOverview(home).get();
        tasks.findViewById(R.id.gonext).performClick();
        final Activity view = next(tasks, Task_1Activity.class);
        waitFor(view::isFinishing);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All the text that a view and its children show, one line each. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]") + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
