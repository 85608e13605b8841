/*
 * Sends Wi-Fi state broadcasts to a running list screen. When Wi-Fi is disabled, the test expects
 * a Disconnected notification, the no-data view and a disabled refresh item. When it is enabled
 * again, the list returns with rows from a fresh scan limited to two access points.
 */
package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import dalrebex.hotspotid.stubs.Launcher;
import dalrebex.hotspotid.ui.activities.AccessPointListActivity;

/** Job 7: Wi-Fi disabled and enabled broadcasts on the list screen. */
public class WifiStateTest extends AppTest {

    @Test
    public void disabledShowsDisconnectedAndNoDataEnabledShowsListAndScans() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = HotspotIDApp.getWifiManager();
        // Launching through the shared helper means the list already holds scan rows before Wi-Fi
        // goes off.
        AccessPointListActivity activity = ScanListTest.launch();
        View list = activity.findViewById(R.id.aplist_refresh_container);
        View noData = activity.findViewById(R.id.aplist_nodata_container);

        wifi.setWifiEnabled(false);
        // The state change reaches the screen as this broadcast, with the new state carried as an
        // extra.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        // Running the main looper lets the receivers handle the broadcast before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(HIDNotifications.getCurrentId());
        assertEquals("Disconnected", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_refresh).isEnabled());

        wifi.setWifiEnabled(true);
        // Only the second and third scan results are kept, copied into a new list, so the rescan
        // shows exactly those two.
        shadowOf(wifi).setScanResults(new ArrayList<>(wifi.getScanResults().subList(1, 3)));
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // Three rows means the Available header plus the two remaining access points.
        Launcher.waitFor(() -> ScanListTest.rows(activity).size() == 3);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("Available", "Office-5G", "CafeCorner"), ScanListTest.rows(activity));
    }
}
