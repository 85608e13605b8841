/*
 * Runs the sign-in form inside AccountActivity. It validates login and password, shows a progress
 * container with a message, and queues a SignInJob; the forgot-password link queues a ResetPassJob
 * instead. Results arrive as event-bus events on the main thread while the fragment is registered.
 * A SignInEvent closes the activity, a ResetPassEvent opens its url, and a sticky APIError is
 * removed from the bus and shown in a LoginErrorDialogFragment. onCreate must run before any
 * click, since the listeners use the activity and job manager it stores.
 */
package dalrebex.hotspotid.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.birbit.android.jobqueue.JobManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;
import dalrebex.hotspotid.api.APIError;
import dalrebex.hotspotid.domain.events.ResetPassEvent;
import dalrebex.hotspotid.domain.events.SignInEvent;
import dalrebex.hotspotid.jobs.remote.ResetPassJob;
import dalrebex.hotspotid.jobs.remote.SignInJob;
import dalrebex.hotspotid.ui.activities.AccountActivity;
import dalrebex.hotspotid.ui.dialogs.LoginErrorDialogFragment;

public class LoginFragment extends BaseFragment
{
	@Bind(R.id.login_input_login) EditText mInputLogin;
	@Bind(R.id.login_input_password) EditText mInputPassword;
	@Bind(R.id.login_form_container) View mLoginFormView;
	@Bind(R.id.login_progress_container) View mProgressView;
	@Bind(R.id.login_progress_text) TextView mProgressText;
	@Bind(R.id.login_action_signup) TextView mActionSignUp;

	/**
	 * Cast in onCreate, so hosting this fragment in any activity other than AccountActivity throws
	 * ClassCastException.
	 */
	private AccountActivity mActivity;
	private JobManager mJobManager;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.fragment_login, container, false);
		ButterKnife.bind(this, view);

		mActionSignUp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mActivity.switchToSignUp();
			}
		});
		
		// The button and the forgot-password link are found with findViewById instead of @Bind.
		Button button_login = (Button) view.findViewById(R.id.login_button_signin);
		button_login.setOnClickListener(new LoginClickListener());
		view.findViewById(R.id.login_action_forgotpass).setOnClickListener(new ForgotPassClickListener());
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = (AccountActivity) getActivity();
		mJobManager = HotspotIDApp.getJobManager();
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SignInEvent event)
	{
		hideProgress();
		mActivity.finish();
	}

	/**
	 * Because the subscription is sticky, an APIError posted while the fragment is unregistered is
	 * still delivered on the next register in onResume. Removing it first keeps later
	 * registrations from receiving the same error again.
	 */
	@SuppressWarnings("unused")
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onAPIError(APIError error)
	{
		HotspotIDApp.getEventBus().removeStickyEvent(error);
		hideProgress();
		LoginErrorDialogFragment.newInstance(error).show(getFragmentManager(), null);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResetPassEvent event)
	{
		// Passing false hides the progress and brings the form back before leaving for the reset
		// page.
		showProgress(false, "");
		// event.url is parsed as given, and ACTION_VIEW lets the system pick an app to open it.
		startActivity(new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(event.url)));
	}



	/**
	 * Shows exactly one of the progress container and the form. The text is set even when hiding.
	 */
	private void showProgress(final boolean show,String progress_text)
	{
		mProgressText.setText(progress_text);
		mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
		mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	private void hideProgress()
	{
		showProgress(false,"");
	}

	/**
	 * Checks login first, then password, and only the first failing field gets an error and focus.
	 * Both values are trimmed, so whitespace-only input such as "  " counts as empty.
	 */
	private boolean formIsValid()
	{
		boolean valid = false;
		// Clears earlier errors so that a field fixed since the last attempt no longer shows one.
		resetFormValidation();
		
		String login = mInputLogin.getText().toString().trim();
		String password = mInputPassword.getText().toString().trim();

		if (TextUtils.isEmpty(login))
		{
			mInputLogin.setError(getString(R.string.error_login_invalid_login));
			mInputLogin.requestFocus();
		}
		else if (TextUtils.isEmpty(password))
		{
            mInputPassword.setError(getString(R.string.error_login_invalid_password));
			mInputPassword.requestFocus();
		}
		else
		{
			valid = true;
		}
		
		return valid;
	}

	private void resetFormValidation()
	{
		mInputLogin.setError(null);
		mInputPassword.setError(null);
	}

    //region Inner Classes

	private class LoginClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (formIsValid())
			{
				showProgress(true,getString(R.string.login_text_progress_signin));
				// Values are trimmed as the validation trims them.
				String login = mInputLogin.getText().toString().trim();
				String password = mInputPassword.getText().toString().trim();
				
				// Progress stays shown until a SignInEvent or an APIError arrives.
				mJobManager.addJobInBackground(new SignInJob(login, password));
			}
		}
	}

	private class ForgotPassClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// ResetPassJob takes no input, so the form is not validated before it is queued.
			showProgress(true,getString(R.string.login_text_progress_recoverpass));
			mJobManager.addJobInBackground(new ResetPassJob());
		}
	}
    //endregion

}
