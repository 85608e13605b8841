package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalrebex.hotspotid.ui.activities.AccessPointListActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void wifiOffShowsNoDataViewWhoseButtonOpensWifiSettings() {
        WifiManager wifi = HotspotIDApp.getWifiManager();
        wifi.setWifiEnabled(false);
        AccessPointListActivity activity = Robolectric.buildActivity(AccessPointListActivity.class).setup().get();
        View noData = activity.findViewById(R.id.aplist_nodata_container);
        assertEquals(View.VISIBLE, noData.getVisibility());
        activity.doWifiSettings(noData);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
    }
}
