/*
 * Handles Wi-Fi broadcasts by checking the intent action against each known action in turn; the
 * actions are distinct, so one intent runs at most one branch. When Wi-Fi becomes enabled or
 * disabled, a WifiStateChangeEvent is posted to the event bus. On disable, the current
 * notification is first replaced with an error notification. On a network state change, if the
 * auto fingerprint preference is on, the network is connected and the broadcast carries a BSSID,
 * FingerprintIntentService is started with the broadcast's WifiInfo.
 */
package dalrebex.hotspotid.receivers;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import dalrebex.hotspotid.HIDNotifications;
import dalrebex.hotspotid.HIDPrefs;
import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.WifiStateChangeEvent;
import dalrebex.hotspotid.services.FingerprintIntentService;
import dalrebex.hotspotid.ui.Notifications;
import dalrebex.hotspotid.utils.HIDLogger;

public class NetworkStateReceiver extends BroadcastReceiver
{
    private final HIDLogger logger = new HIDLogger(this);

    public NetworkStateReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent)
    {
        logger.d("Received broadcast with action: " + intent.getAction());

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

        }

        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing extra becomes WIFI_STATE_UNKNOWN and falls to the default branch, as do
            // the enabling and disabling states, so nothing is posted for them.
            int wifi_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            switch (wifi_state) {
                case WifiManager.WIFI_STATE_ENABLED:
                    logger.d("Wifi is enabled -> posting event to bus");
                    HotspotIDApp.getEventBus().post(new WifiStateChangeEvent(wifi_state));
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    logger.d("Wifi is disabled");
                    logger.d("Updating any notifications to inform the user");

                    // The error notification is shown under the id from
                    // HIDNotifications.getCurrentId() rather than under a fresh id.
                    Notification err_notification = Notifications.getCurrentAccessPointErrorNotification();
                    HotspotIDApp.notify(HIDNotifications.getCurrentId(), err_notification);

                    logger.d("Post event to bus to update the UI.");
                    HotspotIDApp.getEventBus().post(new WifiStateChangeEvent(wifi_state));
                    break;
                default:
                    break;
            }
        }

        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo netinfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

            // Check if settings have auto fingerprinting enabled.
            boolean isAutoFingerprint = HIDPrefs.getValue(HIDPrefs.KEY_VIEW_GENERAL_AUTOFP, false);

            logger.d("Check for Settings/Auto Fingerprint...");
            // The preference defaults to false, so automatic fingerprinting only happens once the
            // user turns it on.
            if (isAutoFingerprint) {
                logger.d("Triggering initial fingerprinting...");
                // Only a connected network goes on to fingerprinting; other states, such as
                // connecting, end here.
                if (netinfo.isConnected()) {

                    logger.d("Network is connected with following status");
                    logger.d("NetworkInfo.State: " + netinfo.getState());
                    logger.d("NetworkInfo.DetailedState: " + netinfo.getDetailedState());

                    // This extra, and not the WifiInfo, decides below whether the service is
                    // started.
                    String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
                    logger.d("BSSID: " + bssid);

                    SupplicantState new_state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                    logger.d("NewState: " + new_state);

                    int prev_state = intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    logger.d("PreviousWiFiState: " + prev_state);

                    int wifi_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    logger.d("WiFiState: " + wifi_state);

                    WifiInfo wifi_info = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                    logger.d("WifiInfo.SSID: " + wifi_info.getSSID());
                    logger.d("WifiInfo.BSSID: " + wifi_info.getBSSID());

                    if (bssid != null) {
                        logger.d("BSSID is not null. Starting fingerprinting service.");

                        // The one-argument start intent leaves the manual flag unset, so the
                        // service records this run's trigger as "automatic".
                        Intent fpintent = FingerprintIntentService.getStartIntent(wifi_info);
                        context.startService(fpintent);
                    }
                }
            }
        }
    }
}
