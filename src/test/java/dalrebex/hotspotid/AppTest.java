package dalrebex.hotspotid;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalrebex.hotspotid.stubs.APIServer;
import dalrebex.hotspotid.stubs.Launcher;

/**
 * Base of the tests that run a job: the server stand-in and the phone's Wi-Fi, as at the start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected APIServer mServer;

    @Before
    public void startDevice() throws Exception {
        // Each test gets a new server on the same fixed port, started before the Wi-Fi set-up.
        mServer = new APIServer(APIServer.PORT);
        mServer.start();
        Launcher.setUpWifi(RuntimeEnvironment.getApplication());
    }

    /**
     * Stops this test's server so the next test's server can bind the same fixed port again.
     */
    @After
    public void stopServer() {
        mServer.stop();
    }
}
