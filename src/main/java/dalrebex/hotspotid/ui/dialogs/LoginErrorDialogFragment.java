package dalrebex.hotspotid.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import dalrebex.hotspotid.api.APIError;

/**
 * Shows the message of an error that the server returned for a sign-in.
 */
public class LoginErrorDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    /**
     * @param error the error from the server
     * @return a dialog showing the error's message
     */
    public static LoginErrorDialogFragment newInstance(APIError error) {
        LoginErrorDialogFragment dialog = new LoginErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, error.message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
