/*
 * Checks the wallet and its history. Two view tasks are expected to give a balance of 2. An empty
 * amount is refused at once, and 5 gets the "too low" toast. A payout of 2 brings the total to 0
 * and is listed in history. With no payouts, history shows its empty statement.
 */
package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import talneza.esignsm.ining.task.DetailsActivity;
import talneza.esignsm.ining.task.PocketActivtiy;

public class WalletTest extends AppTestBase {
    /**
     * Sets the amount text, then taps submit, so the click reads the new text.
     */
    private static void requestPayout(PocketActivtiy wallet, String amount) {
        ((EditText) wallet.findViewById(R.id.editrecharge)).setText(amount);
        wallet.findViewById(R.id.submitrecharge).performClick();
    }

    @Test
    public void payoutWithinTheBalanceLowersItAndIsListedInHistory() throws Exception {
        Design_MyhomeAvtivity home = signUp("Ravi", "");
        viewTask(home);
        viewTask(home);
        home.findViewById(R.id.nav_wallet).performClick();
        final PocketActivtiy wallet = next(home, PocketActivtiy.class);
        waitFor(() -> text(wallet, R.id.totalcount).equals("Total Amount: \u20b92"));

        requestPayout(wallet, "");
        // The empty amount is refused with no wait, so the toast is already there when the next
        // line checks it.
        assertEquals("please! enter valid amount", ShadowToast.getTextOfLatestToast());
        requestPayout(wallet, "5");
        // Unlike the empty case, this toast needs a wait, as it comes only after an answer
        // arrives.
        waitFor(() -> "Your balance is too low".equals(ShadowToast.getTextOfLatestToast()));
        requestPayout(wallet, "2");
        waitFor(() -> text(wallet, R.id.totalcount).equals("Total Amount: \u20b90"));
        assertEquals("Payout request sent", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.nav_history).performClick();
        DetailsActivity history = next(home, DetailsActivity.class);
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.recycle);
        waitFor(() -> list.getChildCount() == 1);
        // The history row must hold the rupee sign, a space and the amount 2.
        assertTrue(texts(list).contains("\u20b9 2\n"));
        assertEquals(View.GONE, history.findViewById(R.id.historystatement).getVisibility());
    }

    @Test
    public void historyWithoutPayoutsShowsTheEmptyStatement() throws Exception {
        Design_MyhomeAvtivity home = signUp("Ravi", "");
        home.findViewById(R.id.nav_history).performClick();
        final DetailsActivity history = next(home, DetailsActivity.class);
        waitFor(() -> history.findViewById(R.id.historystatement).getVisibility() == View.VISIBLE);
    }
}
