/*
 * Tests the task overview and its three task screens: view, click and install. The overview shows
 * the server's limits, and its next button picks a screen from the success counters kept in prefs.
 * Each task screen reports after its timer or its package event and then shows a result dialog.
 * The overview shows the new count after a pause and resume. Failed or unreadable reports must
 * show the failure toast, and an install can be reported again after a failure.
 */
package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.task.TaskActivity;
import talneza.esignsm.ining.task.Task_1Activity;
import talneza.esignsm.ining.task.Task_2Activity;
import talneza.esignsm.ining.task.Task_3Activity;

public class TaskTest extends AppTestBase {
    /**
     * Lets pending work settle, taps next and returns the class name of the started screen, or
     * null if none started. getNextStartedActivity removes the intent it returns, so each call
     * sees only the start caused by its own tap.
     */
    private static String nextTask(TaskActivity tasks) throws Exception {
        waitFor(() -> true);
        tasks.findViewById(R.id.gonext).performClick();
        Intent started = shadowOf(tasks).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * The result dialog is taken to be the latest dialog when it is showing and holds an okbutton
     * view. A dialog that has been dismissed fails the isShowing check.
     */
    private static boolean resultDialogShows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.okbutton) != null;
    }

    /**
     * Moves the main looper's clock forward so delayed posts that fall due run, without waiting in
     * real time.
     */
    private static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The first child of the top layout is taken as the banner, and performClick on it stands for
     * the user's tap.
     */
    private static void tapBanner(Activity task) {
        ((ViewGroup) task.findViewById(R.id.toplinearlayout)).getChildAt(0).performClick();
    }

    @Test
    public void overviewShowsTheServersLimitsAndNextPicksTheTask() throws Exception {
        TaskActivity tasks = taskOverview(signUp("Nila", "")).get();
        assertEquals("3", text(tasks, R.id.viewtask));
        assertEquals("1", text(tasks, R.id.clicktask));
        assertEquals("1", text(tasks, R.id.downloadtask));
        assertEquals("0", text(tasks, R.id.complete_view));
        PrefsStore prefs = prefs();
        // Worked trace: with 0 views the pick is the view task. With 2 views it is the click task.
        // With 3 views and 1 click it is the install task. With 1 install as well nothing starts
        // and the completion toast shows.
        assertEquals(Task_1Activity.class.getName(), nextTask(tasks));
        prefs.setSuccessView("2");
        assertEquals(Task_2Activity.class.getName(), nextTask(tasks));
        prefs.setSuccessView("3");
        prefs.setSuccessClick("1");
        assertEquals(Task_3Activity.class.getName(), nextTask(tasks));
        prefs.setSuccessInstall("1");
        assertNull(nextTask(tasks));
        assertEquals("your task has been completed..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewTaskIsCountedAfterViewSecondAndTheOverviewShowsIt() throws Exception {
        ActivityController<TaskActivity> tasks = taskOverview(signUp("Nila", ""));
        tasks.get().findViewById(R.id.gonext).performClick();
        final Task_1Activity view = next(tasks.get(), Task_1Activity.class);
        // Four seconds pass without the view screen finishing. The wait after them lets the rest
        // of the timer run and the report complete.
        passSeconds(4);
        assertFalse(view.isFinishing());
        waitFor(view::isFinishing);
        assertEquals("Task done: view", ShadowToast.getTextOfLatestToast());
        // Pause and resume make the overview show the new count, so completed views read 1.
        tasks.pause().resume();
        assertEquals("1", text(tasks.get(), R.id.complete_view));
    }

    @Test
    public void clickTaskStartsOnABannerTapAndIsReportedAfterClickSecond() throws Exception {
        ActivityController<TaskActivity> tasks = taskOverview(signUp("Nila", ""));
        prefs().setSuccessView("2");
        tasks.get().findViewById(R.id.gonext).performClick();
        Task_2Activity click = next(tasks.get(), Task_2Activity.class);
        // Fifteen seconds without a banner tap must show no result, so the click timer starts only
        // on the tap.
        passSeconds(15);
        assertFalse(resultDialogShows());
        tapBanner(click);
        // Nine seconds after the tap are still too few for a result. The wait that follows lets
        // the timer end and the report show the dialog.
        passSeconds(9);
        assertFalse(resultDialogShows());
        waitFor(TaskTest::resultDialogShows);
        tasks.pause().resume();
        waitFor(() -> "1".equals(text(tasks.get(), R.id.complete_click)));
    }

    @Test
    public void installTaskReportsThePackageInstalledAfterABannerTap() throws Exception {
        ActivityController<TaskActivity> tasks = taskOverview(signUp("Nila", ""));
        prefs().setSuccessView("3");
        prefs().setSuccessClick("1");
        tasks.get().findViewById(R.id.gonext).performClick();
        Task_3Activity install = next(tasks.get(), Task_3Activity.class);
        // A system package-added broadcast that arrives before the banner tap must not report
        // anything.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.steps"));
        RuntimeEnvironment.getApplication().sendBroadcast(added);
        waitFor(() -> true);
        assertFalse(resultDialogShows());
        tapBanner(install);
        // Another app's broadcast under the app's own action reports nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("Package_added").putExtra("pName", "com.example.other"));
        waitFor(() -> true);
        assertFalse(resultDialogShows());
        // After the tap, the same broadcast for the expected package brings the result dialog,
        // whose statement must read "Installed com.example.steps".
        RuntimeEnvironment.getApplication().sendBroadcast(added);
        waitFor(TaskTest::resultDialogShows);
        TextView statement = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.taskstatement);
        assertEquals("Installed com.example.steps", statement.getText().toString());
        tasks.pause().resume();
        waitFor(() -> "1".equals(text(tasks.get(), R.id.complete_download)));
    }

    @Test
    public void aFailedOrUnreadableReportIsToldAndTheInstallCanBeReportedAgain() throws Exception {
        TaskActivity tasks = taskOverview(signUp("Nila", "")).get();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.steps"));
        for (String body : new String[]{"error", "<html>"}) {
            PrefsStore prefs = prefs();
            // Both counters are reset each round so next picks the view screen again.
            prefs.setSuccessView("0");
            prefs.setSuccessClick("0");
            tasks.findViewById(R.id.gonext).performClick();
            next(tasks, Task_1Activity.class);
            // The failing answer is set only after the view screen opens, so the report sent from
            // that screen gets it.
            serveOnly(body.equals("error") ? 500 : 200, body);
            waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();

            prefs.setSuccessView("3");
            tasks.findViewById(R.id.gonext).performClick();
            tapBanner(next(tasks, Task_2Activity.class));
            waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();

            prefs.setSuccessClick("1");
            tasks.findViewById(R.id.gonext).performClick();
            Task_3Activity install = next(tasks, Task_3Activity.class);
            tapBanner(install);
            // The returned counter counts the requests that are served. A second broadcast after
            // the failure must send a second report, so the wait expects two requests.
            final AtomicInteger requests = serveOnly(body.equals("error") ? 500 : 200, body);
            RuntimeEnvironment.getApplication().sendBroadcast(added);
            waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
            RuntimeEnvironment.getApplication().sendBroadcast(added);
            waitFor(() -> requests.get() == 2);
            ShadowToast.reset();
            // Leaving the screen stops its listening, so the next round has one install screen.
            install.onBackPressed();
        }
    }
}
