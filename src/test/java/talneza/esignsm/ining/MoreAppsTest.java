/*
 * Checks that the more-apps screen, opened from the home drawer, lists two apps by title and loads
 * a logo into a row. It also checks that tapping a row starts a view intent for that app's link.
 */
package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import talneza.esignsm.ining.task.OtherAppActivity;

public class MoreAppsTest extends AppTestBase {
    @Test
    public void appsAreRowsWithLogosAndATapOpensTheLink() throws Exception {
        Design_MyhomeAvtivity home = signUp("Usha", "");
        home.findViewById(R.id.nav_moreapp).performClick();
        OtherAppActivity apps = next(home, OtherAppActivity.class);
        final RecyclerView list = (RecyclerView) apps.findViewById(R.id.moreapprecycle);
        // Rows appear only after the list's data arrives, so the test waits for both rows before
        // it looks up the second row's logo.
        waitFor(() -> list.getChildCount() == 2);
        final ImageView logo = (ImageView) list.getChildAt(1).findViewById(R.id.moreappimg);
        waitFor(() -> logo.getDrawable() != null);
        assertEquals("Daily Quiz\nStep Counter\n", texts(list));

        View row = list.getChildAt(1);
        // The tap point is the centre of the second row, in the list's own coordinates, because
        // getLeft and getTop are relative to the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a scroll, so the
        // row's click handling runs.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/apps/steps", opened.getDataString());
    }
}
