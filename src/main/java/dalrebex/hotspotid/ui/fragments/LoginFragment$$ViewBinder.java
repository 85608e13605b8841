/*
 * Binds LoginFragment's six view fields by resource id and nulls them on unbind. The form and
 * progress containers are assigned as plain View without castView, since those fields are declared
 * as View. The other four are cast to EditText or TextView. findRequiredView fails on a missing
 * id, so the layout must contain all six.
 */
package dalrebex.hotspotid.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import dalrebex.hotspotid.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_input_login, "field 'mInputLogin'");
    target.mInputLogin = finder.castView(view, R.id.login_input_login, "field 'mInputLogin'");
    view = finder.findRequiredView(source, R.id.login_input_password, "field 'mInputPassword'");
    target.mInputPassword = finder.castView(view, R.id.login_input_password, "field 'mInputPassword'");
    view = finder.findRequiredView(source, R.id.login_form_container, "field 'mLoginFormView'");
    target.mLoginFormView = view;
    view = finder.findRequiredView(source, R.id.login_progress_container, "field 'mProgressView'");
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.login_progress_text, "field 'mProgressText'");
    target.mProgressText = finder.castView(view, R.id.login_progress_text, "field 'mProgressText'");
    view = finder.findRequiredView(source, R.id.login_action_signup, "field 'mActionSignUp'");
    target.mActionSignUp = finder.castView(view, R.id.login_action_signup, "field 'mActionSignUp'");
  }

  /**
   * After this, any use of these fields in the fragment sees null.
   */
  @Override public void unbind(T target) {
    target.mInputLogin = null;
    target.mInputPassword = null;
    target.mLoginFormView = null;
    target.mProgressView = null;
    target.mProgressText = null;
    target.mActionSignUp = null;
  }
}
