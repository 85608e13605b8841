/*
 * Checks that the app's launcher intent opens the access point list. It also checks that, with
 * Wi-Fi off, the list shows only its no-data view, whose button starts the system Wi-Fi settings.
 */
package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dalrebex.hotspotid.ui.activities.AccessPointListActivity;

/** Job 1: the start from the launcher; with Wi-Fi off, the no-data view and its button. */
public class StartTest extends AppTest {

    @Test
    public void launcherOpensListWhoseNoDataButtonOpensWifiSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Wi-Fi is switched off before the activity is built, so the first layout already shows
        // the no-data state.
        HotspotIDApp.getWifiManager().setWifiEnabled(false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent comes from the manifest, so this checks which activity the app
        // declares as its entry point.
        assertEquals(AccessPointListActivity.class.getName(), launch.getComponent().getClassName());

        AccessPointListActivity activity = Robolectric.buildActivity(AccessPointListActivity.class, launch).setup().get();
        ViewGroup noData = (ViewGroup) activity.findViewById(R.id.aplist_nodata_container);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.aplist_refresh_container).getVisibility());

        // The button is the no-data container's second child; the click is expected to request the
        // Wi-Fi settings action.
        noData.getChildAt(1).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
