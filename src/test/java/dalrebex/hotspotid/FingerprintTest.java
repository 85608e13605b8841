/*
 * Drives fingerprinting end to end against the API server that AppTest starts. A list-menu tap or
 * a Wi-Fi connected broadcast starts FingerprintIntentService. The test runs that service by hand,
 * then polls HotspotIDApp.CurrentAP until its APFingerprint is a new object. The assertions read
 * the server's verdict, the notifications, the list row's colour, the local database, and the
 * effects of an "alert" verdict: vibration, the turn-off dialog and Wi-Fi state. A started service
 * is only recorded, so runService must follow each start before any wait.
 */
package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.domain.data.dao.FingerprintDataSource;
import dalrebex.hotspotid.domain.data.db.HotspotDatabaseHelper;
import dalrebex.hotspotid.services.FingerprintIntentService;
import dalrebex.hotspotid.stubs.Launcher;
import dalrebex.hotspotid.ui.activities.AccessPointListActivity;
import dalrebex.hotspotid.ui.dialogs.TurnOffWiFiDialogFragment;

/** Jobs 4, 5 and 6: manual and automatic fingerprints, and the response to a rogue verdict. */
public class FingerprintTest extends AppTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final WifiManager mWifi = HotspotIDApp.getWifiManager();

    @Test
    public void manualFingerprintNotifiesStoresAndMarksCurrentRow() throws Exception {
        AccessPointListActivity activity = ScanListTest.launch();
        // The first fingerprint of the connected access point comes back neutral. The notification
        // under the current id shows the BSSID with that verdict.
        assertEquals("neutral", fingerprint(activity).Status);
        assertEquals(Launcher.CONNECTED_BSSID + " Neutral", text(HIDNotifications.getCurrentId(), Notification.EXTRA_TEXT));
        // The connected access point's row is tinted with the neutral colour, set as an SRC_IN
        // colour filter on its signal icon.
        ImageView signal = ScanListTest.row(activity, Launcher.CONNECTED_SSID).findViewById(R.id.item_ap_list_signalstrength);
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.colorNeutral), PorterDuff.Mode.SRC_IN),
                signal.getColorFilter());

        // Again, now that the current access point is known: progress first, then the result.
        Fingerprint last = HotspotIDApp.CurrentAP.APFingerprint;
        // The progress notification is expected under the next id, one above the id of the first
        // result.
        int id = HIDNotifications.getCurrentId() + 1;
        ScanListTest.menu(activity, R.id.action_list_manualfp);
        runService();
        // Polls up to 200 times at 50 ms each, about ten seconds, until the progress notification
        // appears.
        for (int i = 0; i < 200 && notifications().getNotification(id) == null; i++) Thread.sleep(50);
        assertEquals("Fingerprinting " + Launcher.CONNECTED_SSID, text(id, Notification.EXTRA_TITLE));
        assertTrue(notifications().getNotification(id).extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
        awaitNewFingerprint(last);
        // The result replaces the progress notification under the same id. A second fingerprint
        // with unchanged traits turns the verdict to verified.
        assertEquals("Hotspot ID : " + Launcher.CONNECTED_SSID, text(id, Notification.EXTRA_TITLE));
        assertEquals(Launcher.CONNECTED_BSSID + " Verified", text(id, Notification.EXTRA_TEXT));

        // getAll is expected to list the newest first: entry 0 is the second, verified run, and
        // two rows show that each run was stored.
        List<Fingerprint> history = new FingerprintDataSource(new HotspotDatabaseHelper(mApp).getReadableDatabase()).getAll();
        assertEquals(2, history.size());
        assertEquals(Launcher.CONNECTED_SSID, history.get(0).SSID);
        assertEquals("verified", history.get(0).Status);
    }

    @Test
    public void connectedBroadcastFingerprintsOnlyWithAutoFingerprintOn() throws Exception {
        // A CONNECTED Wi-Fi NetworkInfo, with the connected BSSID and the current WifiInfo as
        // extras.
        Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
                .putExtra(WifiManager.EXTRA_BSSID, Launcher.CONNECTED_BSSID)
                .putExtra(WifiManager.EXTRA_WIFI_INFO, mWifi.getConnectionInfo());
        mApp.sendBroadcast(connected);
        // Idling the main looper delivers the broadcast. With the auto-fingerprint preference not
        // yet set, no service is queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(mApp).getNextStartedService());

        HIDPrefs.putValue(HIDPrefs.KEY_VIEW_GENERAL_AUTOFP, true);
        mApp.sendBroadcast(connected);
        shadowOf(Looper.getMainLooper()).idle();
        runService();
        // With null as the earlier value, any non-null fingerprint ends the wait.
        awaitNewFingerprint(null);
        assertEquals("automatic", HotspotIDApp.CurrentAP.FingerprintTrigger);
        assertEquals(Launcher.CONNECTED_BSSID, HotspotIDApp.CurrentAP.BSSID);
        assertEquals("neutral", HotspotIDApp.CurrentAP.APFingerprint.Status);
    }

    @Test
    public void rogueVerdictVibratesAsksOrTurnsWifiOff() throws Exception {
        AccessPointListActivity activity = ScanListTest.launch();
        // Only vibrate-on-rogue is set for now, so the first alert vibrates and asks through the
        // dialog instead of turning Wi-Fi off.
        HIDPrefs.putValue(HIDPrefs.KEY_VIEW_SECURITY_VIBRATEONROGUE, true);
        assertEquals("neutral", fingerprint(activity).Status);
        assertNull(dialog(activity));

        // The same network, now behind another gateway: the server's verdict is "alert".
        DhcpInfo dhcp = mWifi.getDhcpInfo();
        dhcp.gateway = 0x0606060a;
        shadowOf(mWifi).setDhcpInfo(dhcp);
        assertEquals("alert", fingerprint(activity).Status);
        Vibrator vibrator = (Vibrator) mApp.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration starts asynchronously, so the test waits for it before checking its 2000
        // ms length. Wi-Fi must still be on at this point, because only the dialog's button turns
        // it off.
        Launcher.waitFor(() -> shadowOf(vibrator).getMilliseconds() > 0);
        assertEquals(2000, shadowOf(vibrator).getMilliseconds());
        assertTrue(mWifi.isWifiEnabled());
        ((AlertDialog) dialog(activity).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's handling finish before Wi-Fi is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mWifi.isWifiEnabled());

        mWifi.setWifiEnabled(true);
        // With wifi-off-on-rogue also set, an alert turns Wi-Fi off without any dialog click. It
        // also posts a notification with a fixed title.
        HIDPrefs.putValue(HIDPrefs.KEY_VIEW_SECURITY_WIFIOFFONROGUE, true);
        assertEquals("alert", fingerprint(activity).Status);
        assertFalse(mWifi.isWifiEnabled());
        List<String> titles = new ArrayList<>();
        // Titles are gathered so that a failed check prints them all in its message.
        for (Notification n : notifications().getAllNotifications()) titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(titles.toString(), titles.contains("We detect rogue WiFi connection"));
    }

    @Test
    public void rogueVerdictBeforeAnyCurrentAccessPointStillAsks() throws Exception {
        AccessPointListActivity activity = ScanListTest.launch();
        // With no current access point, the alert is posted straight on the event bus, and the
        // main looper is idled to deliver it.
        assertFalse(HotspotIDApp.hasCurrentAP());
        Fingerprint alert = new Fingerprint();
        alert.Status = "alert";
        HotspotIDApp.getEventBus().post(alert);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog(activity));
    }

    /** The user's manual fingerprint from the list menu, run as Android runs the started service. */
    static Fingerprint fingerprint(AccessPointListActivity activity) throws InterruptedException {
        // Keeps the previous object so the wait can tell the new fingerprint apart by identity,
        // even when their contents match.
        Fingerprint before = HotspotIDApp.CurrentAP.APFingerprint;
        ScanListTest.menu(activity, R.id.action_list_manualfp);
        runService();
        return awaitNewFingerprint(before);
    }

    private static Fingerprint awaitNewFingerprint(Fingerprint before) throws InterruptedException {
        // Compares by reference: the wait ends once CurrentAP holds a non-null fingerprint other
        // than the one passed in.
        Launcher.waitFor(() -> {
            Fingerprint fp = HotspotIDApp.CurrentAP.APFingerprint;
            return fp != null && fp != before;
        });
        return HotspotIDApp.CurrentAP.APFingerprint;
    }

    private static TurnOffWiFiDialogFragment dialog(AccessPointListActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // getFragments may return null, so an empty list takes its place. The first
        // TurnOffWiFiDialogFragment found is returned, otherwise null.
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (f instanceof TurnOffWiFiDialogFragment) return (TurnOffWiFiDialogFragment) f;
        }
        return null;
    }

    private static void runService() {
        // Robolectric records a started service without running it. This takes the next queued
        // Intent, checks that it targets FingerprintIntentService, and runs onStartCommand with
        // it. With nothing queued, the Intent is null and the test fails.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FingerprintIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(FingerprintIntentService.class, service).create().startCommand(0, 1);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private String text(int id, String key) {
        // String.valueOf turns a missing extra into "null". A notification missing under that id
        // throws instead.
        return String.valueOf(notifications().getNotification(id).extras.getCharSequence(key));
    }
}
