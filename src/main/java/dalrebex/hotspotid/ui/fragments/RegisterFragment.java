/*
 * Runs the account registration form inside AccountActivity. onCreateView looks up the form views
 * by id. It wires the sign-in link back to the login screen and the submit button to a listener
 * that validates the form, swaps the form for a progress container and queues a SignUpJob. While
 * the fragment is registered on the event bus, a SignUpEvent hides progress and shows a
 * RegistrationDialogFragment. A sticky APIError is removed from the bus and only hides the
 * progress.
 */
package dalrebex.hotspotid.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.birbit.android.jobqueue.JobManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;
import dalrebex.hotspotid.api.APIError;
import dalrebex.hotspotid.domain.events.SignUpEvent;
import dalrebex.hotspotid.jobs.remote.SignUpJob;
import dalrebex.hotspotid.ui.activities.AccountActivity;
import dalrebex.hotspotid.ui.dialogs.RegistrationDialogFragment;
import dalrebex.hotspotid.utils.Utils;

public class RegisterFragment extends BaseFragment
{
    private AutoCompleteTextView mInputEMail;
    private TextView mActionSignIn;
    private EditText mInputPassword;
    private EditText mInputPassword2;
    private EditText mInputUsername;
    private CheckBox mInputCheckTerms;
    private View mRegistrationFormContainer;
    private View mRegistrationProgressContainer;
	/**
	 * Cast in onCreate, so this fragment only works inside AccountActivity.
	 */
	private AccountActivity mActivity;
	private JobManager mJobManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = (AccountActivity) getActivity();
		mJobManager = HotspotIDApp.getJobManager();
	}
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        mInputUsername = (EditText) view.findViewById(R.id.registration_input_username);
        mInputEMail = (AutoCompleteTextView) view.findViewById(R.id.registration_input_email);
        mInputPassword = (EditText) view.findViewById(R.id.registration_input_password);
        mInputPassword2 = (EditText) view.findViewById(R.id.registration_input_password2);
        mInputCheckTerms = (CheckBox) view.findViewById(R.id.registration_input_checkterms);
        mRegistrationFormContainer= view.findViewById(R.id.registration_form_container);
        mRegistrationProgressContainer= view.findViewById(R.id.registration_progress_container);


        // The sign-in link and the submit button reuse login_* ids inside fragment_register.
        mActionSignIn = (TextView) view.findViewById(R.id.login_action_signin);
        mActionSignIn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mActivity.switchToSignIn();
            }
        });

        // This button submits the registration form through RegistrationClickListener.
        Button buttonSignIn = (Button) view.findViewById(R.id.login_button_signin);
        buttonSignIn.setOnClickListener(new RegistrationClickListener());
        return view;
    }
    

    // region Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignUpEvent event)
    {
        // Brings the form back before the dialog opens over it.
        showProgress(false);
        RegistrationDialogFragment.newInstance(event).show(getFragmentManager(), null);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAPIError(APIError error)
    {
        // Removing the sticky error keeps it from being delivered again on the next registration
        // in onResume.
        HotspotIDApp.getEventBus().removeStickyEvent(error);
        showProgress(false);
    }

    //endregion

    //region Methods

    private void showProgress(final boolean show)
    {
        // Exactly one of the form and the progress container is visible.
        mRegistrationFormContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        mRegistrationProgressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks fields in this order: username, email, password, confirmation, match, terms. Only the
     * first failure gets an error and focus. Username and both passwords may be empty. For
     * example, a blank username with two blank passwords passes, because "" equals "", as long as
     * the email is valid and the terms are checked.
     */
    private boolean formIsValid()
    {
        boolean valid = false;
        resetFormValidation();

        String username = mInputUsername.getText().toString().trim();
        String email = mInputEMail.getText().toString().trim();
        String password = mInputPassword.getText().toString().trim();
        String password2 = mInputPassword2.getText().toString().trim();
        boolean checkterms = mInputCheckTerms.isChecked();

        // An empty username short-circuits the inner OR to true, so no error is set. A non-empty
        // one must pass Utils.isValidUsername.
        if (!(TextUtils.isEmpty(username) || Utils.isValidUsername(username)))
        {
            mInputUsername.setError(getString(R.string.error_invalid_username));
            mInputUsername.requestFocus();
        }
        else if(TextUtils.isEmpty(email))
        {
            mInputEMail.setError(getString(R.string.error_field_required));
            mInputEMail.requestFocus();
        }
        else if (!Utils.isValidEMail(email))
        {
            mInputEMail.setError(getString(R.string.error_invalid_email));
            mInputEMail.requestFocus();
        }
        else if (!(TextUtils.isEmpty(password) ||  Utils.isValidPassword(password)))
        {
            mInputPassword.setError(getString(R.string.error_invalid_password));
            mInputPassword.requestFocus();
        }
        else if (!(TextUtils.isEmpty(password2) ||  Utils.isValidPassword(password2)))
        {
            mInputPassword2.setError(getString(R.string.error_invalid_password));
            mInputPassword2.requestFocus();
        }
        else if (!password.equals(password2))
        {
            mInputPassword2.setError(getString(R.string.error_different_passwords));
            mInputPassword2.requestFocus();
        }
        else if(!checkterms)
        {
            // CheckBox inherits setError from TextView, so the error appears on the terms box
            // itself.
            mInputCheckTerms .setError(getString(R.string.error_mustagree));
            mInputCheckTerms.requestFocus();
        }
        else
        {
            valid = true;
        }

        return valid;
    }

    /**
     * Clears all five error markers so that only this attempt's first failure is shown.
     */
    private void resetFormValidation()
    {
        mInputCheckTerms.setError(null);
        mInputUsername.setError(null);
        mInputEMail.setError(null);
        mInputPassword.setError(null);
        mInputPassword2.setError(null);
    }

    //endregion

    //region Classes

    private class RegistrationClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if (formIsValid())
            {
                showProgress(true);
                // Reads and trims the values the same way formIsValid does, so the job gets
                // exactly the values that were checked.
                String username = mInputUsername.getText().toString().trim();
                String email = mInputEMail.getText().toString().trim();
                String password = mInputPassword.getText().toString().trim();
                String password2 = mInputPassword2.getText().toString().trim();

                // Both password entries are sent, even though formIsValid has already required
                // them to match.
                mJobManager.addJobInBackground(new SignUpJob(username, email, password, password2));
            }
        }
    }
    //endregion

}
