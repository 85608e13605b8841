/*
 * Checks the validation of the sign-up and sign-in forms on AccountActivity, with no API server
 * running. Each test fills the fields through submit, taps the button and reads either the
 * progress container's visibility or the first field error. It compares that with a string refusal
 * builds in the same "entry-name: message" form. One form view serves every submit in a test, and
 * each call overwrites all of that form's fields.
 */
package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalrebex.hotspotid.stubs.Launcher;
import dalrebex.hotspotid.ui.activities.AccountActivity;
import dalrebex.hotspotid.ui.fragments.LoginFragment;
import dalrebex.hotspotid.ui.fragments.RegisterFragment;

/**
 * The sign-up and sign-in forms' rules (jobs 10 and 11), checked in their order on the account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    /**
     * Field ids in the forms' own order. submit reads errors in this order, and the values given
     * to it line up with these indexes.
     */
    private static final int[] SIGN_UP = {R.id.registration_input_username, R.id.registration_input_email,
            R.id.registration_input_password, R.id.registration_input_password2, R.id.registration_input_checkterms};
    private static final int[] SIGN_IN = {R.id.login_input_login, R.id.login_input_password};

    @Test
    public void signUpRefusesTheFirstBadFieldInTheFormsOrder() {
        View form = form(RegisterFragment.class);
        String name = refusal(R.id.registration_input_username, R.string.error_invalid_username);
        // Refused names: 2 characters, 21 characters (ten letters, an underscore, ten letters),
        // and a name with a space.
        assertEquals(name, submit(form, SIGN_UP, "ab", "", "abc", "abd", ""));
        assertEquals(name, submit(form, SIGN_UP, "abcdefghij_klmnopqrst", "", "abc", "abd", ""));
        assertEquals(name, submit(form, SIGN_UP, "bad name", "", "abc", "abd", ""));
        // 3 to 20 letters, digits or underscores pass, and so does no name at all; the e-mail is next.
        String required = refusal(R.id.registration_input_email, R.string.error_field_required);
        assertEquals(required, submit(form, SIGN_UP, "abc", "", "abc", "abd", ""));
        // The 20-character name passes, one character shorter than the refused one above.
        assertEquals(required, submit(form, SIGN_UP, "abcdefghij_klmnopqrs", "", "abc", "abd", ""));
        assertEquals(required, submit(form, SIGN_UP, "", "", "abc", "abd", ""));
        String email = refusal(R.id.registration_input_email, R.string.error_invalid_email);
        // bob@example, with no dot after the @, is refused, and so is an address with two @ signs.
        assertEquals(email, submit(form, SIGN_UP, "abc", "bob@example", "abc", "abd", ""));
        assertEquals(email, submit(form, SIGN_UP, "abc", "bob@ex@ample.org", "abc", "abd", ""));
        // Five password characters are refused and six pass. The second password gets its own
        // length check first, so "abd" is invalid before any comparison; only a six-character
        // mismatch gets the different-passwords error.
        assertEquals(refusal(R.id.registration_input_password, R.string.error_invalid_password),
                submit(form, SIGN_UP, "abc", "bob@example.org", "abcde", "abd", ""));
        assertEquals(refusal(R.id.registration_input_password2, R.string.error_invalid_password),
                submit(form, SIGN_UP, "abc", "bob@example.org", "abcdef", "abd", ""));
        assertEquals(refusal(R.id.registration_input_password2, R.string.error_different_passwords),
                submit(form, SIGN_UP, "abc", "bob@example.org", "abcdef", "abcdeg", ""));
        // Every field valid but the terms box clear gives the must-agree error. Ticking it with
        // "x" sends the form.
        assertEquals(refusal(R.id.registration_input_checkterms, R.string.error_mustagree),
                submit(form, SIGN_UP, "abc", "bob@example.org", "abcdef", "abcdef", ""));
        assertEquals("sent", submit(form, SIGN_UP, "abc", "bob@example.org", "abcdef", "abcdef", "x"));
    }

    @Test
    public void signInNeedsTheLoginThenThePassword() throws Exception {
        View form = form(LoginFragment.class);
        String login = refusal(R.id.login_input_login, R.string.error_login_invalid_login);
        // An empty login is refused whatever the password.
        assertEquals(login, submit(form, SIGN_IN, "", ""));
        assertEquals(login, submit(form, SIGN_IN, "", "secret1"));
        assertEquals(refusal(R.id.login_input_password, R.string.error_login_invalid_password),
                submit(form, SIGN_IN, "ana", ""));
        assertEquals("sent", submit(form, SIGN_IN, "ana", "secret1"));
        // Once the form is sent, the progress text shows the sign-in message.
        assertEquals(form.getResources().getString(R.string.login_text_progress_signin),
                ((TextView) form.findViewById(R.id.login_progress_text)).getText().toString());
        // No server here: the failed request gives the form back before the test ends.
        View progress = form.findViewById(R.id.login_progress_container);
        Launcher.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
    }

    /**
     * Builds a fresh AccountActivity and returns the view of the given page through
     * AccountTest.page.
     */
    private static View form(Class<? extends android.support.v4.app.Fragment> page) {
        return AccountTest.page(Robolectric.buildActivity(AccountActivity.class).setup().get(), page);
    }

    /*
     * Fills the fields with the values ("" leaves a check box clear, any other ticks it), taps the
     * form's button and tells "sent" when the form gave way to its progress, else the first field
     * refused and why.
     */
    private static String submit(View form, int[] fields, String... values) {
        // Values are matched to fields by index, so callers pass exactly one value per field.
        for (int i = 0; i < fields.length; i++) {
            View field = form.findViewById(fields[i]);
            if (field instanceof CheckBox) {
                ((CheckBox) field).setChecked(!values[i].isEmpty());
            } else {
                ((TextView) field).setText(values[i]);
            }
        }
        // Both forms are submitted through the same button id, login_button_signin.
        form.findViewById(R.id.login_button_signin).performClick();
        // Picks the container by reference, so fields must be SIGN_UP or SIGN_IN itself. Any other
        // array makes it check the sign-in container.
        View progress = form.findViewById(fields == SIGN_UP ? R.id.registration_progress_container
                : R.id.login_progress_container);
        // A visible progress container means the form was sent. Otherwise the fields are scanned
        // in order and the first error is reported, or "nothing" if no field has one.
        if (progress.getVisibility() == View.VISIBLE) {
            return "sent";
        }
        for (int id : fields) {
            CharSequence error = ((TextView) form.findViewById(id)).getError();
            if (error != null) {
                return form.getResources().getResourceEntryName(id) + ": " + error;
            }
        }
        return "nothing";
    }

    private static String refusal(int field, int message) {
        Context context = RuntimeEnvironment.getApplication();
        // Builds the text that submit reports for a refused field, from the same entry name and
        // string resource.
        return context.getResources().getResourceEntryName(field) + ": " + context.getString(message);
    }
}
