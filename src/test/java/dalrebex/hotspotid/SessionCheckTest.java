package dalrebex.hotspotid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dalrebex.hotspotid.stubs.APIServer;
import dalrebex.hotspotid.stubs.Launcher;

/**
 * Job 14: at start, a stored session the server no longer knows is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SessionCheckTest.StoredSessionApp.class)
public class SessionCheckTest {

    private static APIServer sServer;
    private static boolean sStoredAtStart;

    /**
     * The app as it starts on a phone whose preferences hold a session from an earlier run: the
     * session is written before HotspotIDApp.onCreate runs.
     */
    public static class StoredSessionApp extends HotspotIDApp {
        @Override
        public void onCreate() {
            // commit() writes synchronously, so the session is stored before super.onCreate looks
            // for it.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(HIDPrefs.KEY_ACCOUNT_USERNAME, "gone")
                    .putString(HIDPrefs.KEY_ACCOUNT_EMAIL, "gone@example.org")
                    .putString(HIDPrefs.KEY_ACCOUNT_AUTHKEY, "expired-key").commit();
            super.onCreate();
            // Recorded right after start, before the server check ends, to prove a session was
            // there to drop.
            sStoredAtStart = HIDUser.isLoggedIn();
        }
    }

    /* The server runs before the Application is created, as it does for a phone at start. */
    @BeforeClass
    public static void startServer() throws Exception {
        // This class has no AppTest base, so it starts and stops the server itself.
        sServer = new APIServer(APIServer.PORT);
        sServer.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void unknownStoredSessionIsDropped() throws Exception {
        assertTrue(sStoredAtStart);
        // The session is dropped asynchronously after start, so the test waits for it.
        Launcher.waitFor(() -> !HIDUser.isLoggedIn());
        assertFalse(HIDUser.isLoggedIn());
    }
}
