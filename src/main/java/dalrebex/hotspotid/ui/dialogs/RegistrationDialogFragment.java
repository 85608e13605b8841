package dalrebex.hotspotid.ui.dialogs;

import dalrebex.hotspotid.domain.events.SignUpEvent;

/**
 * Shows the message that the server returned for a sign-up.
 */
public class RegistrationDialogFragment extends MessageDialogFragment {

    /**
     * @param event the sign-up answer from the server
     * @return a dialog showing the answer's message
     */
    public static RegistrationDialogFragment newInstance(SignUpEvent event) {
        RegistrationDialogFragment dialog = new RegistrationDialogFragment();
        // The message travels in the arguments, like every MessageDialogFragment.
        dialog.setMessage(event.message);
        return dialog;
    }
}
