package talneza.esignsm.ining;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import talneza.esignsm.ining.core.PrefsStore;

public class SplashTest extends AppTestBase {
    @Test
    public void registeredUserGoesHomeWithTheConfigStored() throws Exception {
        signUp("Asha", "");
        next(launch(), Design_MyhomeAvtivity.class);
        PrefsStore prefs = new PrefsStore(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(server.config.get("link").getAsString(), prefs.getLink());
    }
}
