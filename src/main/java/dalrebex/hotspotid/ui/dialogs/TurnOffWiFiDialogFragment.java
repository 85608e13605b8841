package dalrebex.hotspotid.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import dalrebex.hotspotid.R;

/**
 * Asks whether to turn Wi-Fi off after a rogue access point was detected; yes turns it off.
 */
public class TurnOffWiFiDialogFragment extends DialogFragment {

    private WifiManager mWifiManager;

    /**
     * @param wifiManager The manager that turns Wi-Fi off
     * @return a dialog asking whether to turn Wi-Fi off
     */
    public static TurnOffWiFiDialogFragment newInstance(WifiManager wifiManager) {
        TurnOffWiFiDialogFragment dialog = new TurnOffWiFiDialogFragment();
        // The manager is set only here. The dialog does not read it from its arguments.
        dialog.mWifiManager = wifiManager;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The negative button has a null listener, so "no" only dismisses and Wi-Fi stays on.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_turnoffwifi_title)
                .setMessage(R.string.dialog_turnoffwifi_message)
                .setPositiveButton(R.string.dialog_turnoffwifi_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns Wi-Fi off for the whole device, not only this app's connection.
                        mWifiManager.setWifiEnabled(false);
                    }
                })
                .setNegativeButton(R.string.dialog_turnoffwifi_no, null)
                .create();
    }
}
