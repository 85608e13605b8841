package dalrebex.hotspotid.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A dialog that shows one message from the server, with an OK button.
 */
public class MessageDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    /**
     * @param message the message to show
     */
    protected void setMessage(String message) {
        // Kept in the arguments rather than a field, because the framework restores arguments when
        // it recreates the fragment. It must be set before the fragment is added.
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has a null listener, so it only dismisses.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
