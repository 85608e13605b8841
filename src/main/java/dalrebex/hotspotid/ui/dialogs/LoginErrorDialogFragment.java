package dalrebex.hotspotid.ui.dialogs;

import dalrebex.hotspotid.api.APIError;

/**
 * Shows the message of an error that the server returned for a sign-in.
 */
public class LoginErrorDialogFragment extends MessageDialogFragment {

    /**
     * @param error the error from the server
     * @return a dialog showing the error's message
     */
    public static LoginErrorDialogFragment newInstance(APIError error) {
        LoginErrorDialogFragment dialog = new LoginErrorDialogFragment();
        // The message is stored in the fragment's arguments, so it survives the dialog being
        // recreated.
        dialog.setMessage(error.message);
        return dialog;
    }
}
