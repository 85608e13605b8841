/*
 * Drives the account screen in Robolectric against the stub API server. Each test fills the
 * sign-in or sign-up form that page() finds, clicks its button and waits through Launcher.waitFor
 * for the asynchronous answer. It then checks the dialog text, which parts of the form are
 * visible, the pager page and the stored session. The first test starts from the list screen's
 * drawer so it can also check that a sign-in fills the drawer header.
 */
package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import dalrebex.hotspotid.stubs.APIServer;
import dalrebex.hotspotid.stubs.Launcher;
import dalrebex.hotspotid.ui.activities.AccessPointListActivity;
import dalrebex.hotspotid.ui.activities.AccountActivity;
import dalrebex.hotspotid.ui.fragments.LoginFragment;
import dalrebex.hotspotid.ui.fragments.RegisterFragment;

/**
 * Jobs 10, 11 and 12: sign in, sign up and the forgotten password on the account screen (the
 * forms' own checks are in FormRulesTest).
 */
public class AccountTest extends AppTest {

    @Test
    public void signInShowsTheServersRefusalThenFillsTheDrawerHeader() throws Exception {
        // Creates the account through the API first, so the later sign-in has a known user with
        // password secret1.
        HotspotIDApp.getAPI().postSignUp("setup", "ana", "ana@example.org", "secret1", "secret1").execute();
        AccessPointListActivity list = Robolectric.buildActivity(AccessPointListActivity.class).setup().get();
        NavigationView nav = (NavigationView) list.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.navheader_anon_btnlogin).performClick();
        // The account screen is built from the intent that the drawer button started, as the app
        // would open it.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View form = page(account, LoginFragment.class);

        signIn(form, "ana", "wrong");
        // Only the refusal dialog shows that the answer has come back, so the test waits for it
        // before asserting.
        Launcher.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Incorrect login or password.", message(ShadowDialog.getLatestDialog()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.login_form_container).getVisibility());
        assertFalse(HIDUser.isLoggedIn());

        // Signs in with the e-mail as login, so the form accepts either name or address; success
        // finishes the account screen.
        signIn(form, "ana@example.org", "secret1");
        Launcher.waitFor(account::isFinishing);
        assertTrue(account.isFinishing());
        // The header is read from the list screen's drawer, so it must have picked up the stored
        // session after the sign-in.
        assertEquals("ana", text(nav.getHeaderView(0), R.id.navheader_user_username));
        assertEquals("ana@example.org", text(nav.getHeaderView(0), R.id.navheader_user_email));
    }

    @Test
    public void signUpShowsTheMessageAndSwitchesToSignInThenATakenEmailIsRefused() throws Exception {
        // Covered a while (paused, not stopped), then back: the pages still get the answers.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().pause().resume().get();
        ViewPager pager = (ViewPager) account.findViewById(R.id.account_viewpager);
        View login = page(account, LoginFragment.class);
        View form = page(account, RegisterFragment.class);
        login.findViewById(R.id.login_action_signup).performClick();
        // The sign-up link on the sign-in page switches the pager to page 1.
        assertEquals(1, pager.getCurrentItem());

        signUp(form, "bob");
        // Checked before any waiting, because the progress view shows as soon as the button is
        // clicked.
        assertEquals(View.VISIBLE, form.findViewById(R.id.registration_progress_container).getVisibility());
        Launcher.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Account bob created. You can now sign in.", message(ShadowDialog.getLatestDialog()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.registration_form_container).getVisibility());
        // A successful sign-up returns to page 0 and retitles the action bar.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Sign In", account.getSupportActionBar().getTitle());

        // The same e-mail under another name: the error hides the progress and stays on Sign Up.
        login.findViewById(R.id.login_action_signup).performClick();
        signUp(form, "bob2");
        View progress = form.findViewById(R.id.registration_progress_container);
        // No dialog is awaited here, so the progress view going GONE is what marks the answer's
        // arrival.
        Launcher.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.registration_form_container).getVisibility());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void forgottenPasswordOpensTheUrlTheServerReturns() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        page(account, LoginFragment.class).findViewById(R.id.login_action_forgotpass).performClick();
        // Peeks so the started activity is not taken, and getNextStartedActivity below still
        // returns it.
        Launcher.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);

        Intent view = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // APIServer.PORT ties the expected URL to the stub server the test runs against.
        assertTrue(view.getDataString().startsWith("http://127.0.0.1:" + APIServer.PORT + "/reset-password?token="));
        // The token is one the server handed out: its page opens.
        assertEquals(200, ((HttpURLConnection) new URL(view.getDataString()).openConnection()).getResponseCode());
    }

    /* The view of the account page that the given fragment class shows. */
    static View page(AccountActivity account, Class<? extends Fragment> type) {
        // Idling the main looper runs pending fragment transactions, so the pager's fragments
        // exist before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : account.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void signIn(View form, String login, String password) {
        ((TextView) form.findViewById(R.id.login_input_login)).setText(login);
        ((TextView) form.findViewById(R.id.login_input_password)).setText(password);
        form.findViewById(R.id.login_button_signin).performClick();
    }

    private static void signUp(View form, String name) {
        ((TextView) form.findViewById(R.id.registration_input_username)).setText(name);
        ((TextView) form.findViewById(R.id.registration_input_email)).setText("bob@example.org");
        ((TextView) form.findViewById(R.id.registration_input_password)).setText("secret1");
        ((TextView) form.findViewById(R.id.registration_input_password2)).setText("secret1");
        ((CheckBox) form.findViewById(R.id.registration_input_checkterms)).setChecked(true);
        // The registration form's submit button is looked up by the same id as the sign-in button.
        form.findViewById(R.id.login_button_signin).performClick();
    }

    private static String message(Dialog dialog) {
        // AlertDialog shows its message in the standard android.R.id.message view.
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
