/*
 * Registers a user, then a second user with the first one's referral code, then signs the first
 * user in again by phone. The team screen must list only the second user's name, and the name must
 * show once even after the row is bound again.
 */
package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import talneza.esignsm.ining.task.LeaderActivity;

public class TeamTest extends AppTestBase {
    @Test
    public void aUserWhoJoinedWithMyRefCodeIsInMyTeam() throws Exception {
        signUp("Gopal", "9700000001", "");
        String refCode = prefs().getRefCode();
        // Another phone: the next user registers with Gopal's code.
        prefs().setEntered(false);
        signUp("Divya", refCode);
        prefs().setEntered(false);
        // Signing up again with the same phone must give back the same referral code, which the
        // assertion below checks.
        Design_MyhomeAvtivity home = signUp("Gopal", "9700000001", "");
        assertEquals(refCode, prefs().getRefCode());

        home.findViewById(R.id.nav_myteam).performClick();
        LeaderActivity team = next(home, LeaderActivity.class);
        final RecyclerView list = (RecyclerView) team.findViewById(R.id.recycle_team);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Divya\n", texts(list));
        // A row bound again shows the name once.
        list.getAdapter().notifyDataSetChanged();
        waitFor(() -> true);
        assertEquals("Divya\n", texts(list));
    }
}
