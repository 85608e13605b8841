package dalrebex.hotspotid.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import dalrebex.hotspotid.domain.events.SignUpEvent;

/**
 * Shows the message that the server returned for a sign-up.
 */
public class RegistrationDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    /**
     * @param event the sign-up answer from the server
     * @return a dialog showing the answer's message
     */
    public static RegistrationDialogFragment newInstance(SignUpEvent event) {
        RegistrationDialogFragment dialog = new RegistrationDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, event.message);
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
