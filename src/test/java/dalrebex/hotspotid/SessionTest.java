package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import dalrebex.hotspotid.jobs.remote.SignInJob;
import dalrebex.hotspotid.stubs.Launcher;
import dalrebex.hotspotid.ui.activities.AccessPointListActivity;

/**
 * Job 13: sign out from the drawer header's button.
 */
public class SessionTest extends AppTest {

    /**
     * Signs in as the app does (SignInJob), with an account made on the server beforehand.
     *
     * @param name the username; its e-mail is name@example.org, its password "secret1"
     * @throws Exception when the account cannot be made
     */
    static void signIn(String name) throws Exception {
        // The account is made directly through the API, so only sign-in goes through the app's
        // job.
        HotspotIDApp.getAPI().postSignUp("setup", name, name + "@example.org", "secret1", "secret1").execute();
        HotspotIDApp.getJobManager().addJobInBackground(new SignInJob(name, "secret1"));
        Launcher.waitFor(HIDUser::isLoggedIn);
    }

    @Test
    public void signOutEndsTheSessionOnTheServerAndHere() throws Exception {
        signIn("cy");
        // The key is read now because signing out removes it from the preferences.
        String key = HIDPrefs.getValue(HIDPrefs.KEY_ACCOUNT_AUTHKEY);
        AccessPointListActivity list = Robolectric.buildActivity(AccessPointListActivity.class).setup().get();
        NavigationView nav = (NavigationView) list.findViewById(R.id.nav_view);
        TextView name = (TextView) nav.getHeaderView(0).findViewById(R.id.navheader_user_username);
        assertEquals("cy", name.getText().toString());

        nav.getHeaderView(0).findViewById(R.id.navheader_user_btnlogout).performClick();
        // Sign-out runs in the background. The header shows the login button only once it has
        // finished.
        Launcher.waitFor(() -> nav.getHeaderView(0).findViewById(R.id.navheader_anon_btnlogin) != null);
        assertNotNull(nav.getHeaderView(0).findViewById(R.id.navheader_anon_btnlogin));
        assertFalse(HIDUser.isLoggedIn());
        // The old key is rejected with 401, which shows the session ended on the server and not
        // only here.
        assertEquals(401, HotspotIDApp.getAPI().postAlive(key).execute().code());
    }
}
