/*
 * Robolectric tests of the access point list screen, checked only through its views. `launch`
 * builds the list activity and waits for the first scan. `rows` reads the visible RecyclerView
 * children as header titles or SSIDs. `row`, `badge` and `star` find one SSID's row and read its
 * trust badge text or its favourite drawable. `post` seeds the local stub API server before the
 * screen opens, so the rows can show server data. `launch` and `rows` are package-private statics,
 * and other test classes reuse them.
 */
package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import dalrebex.hotspotid.jobs.remote.SignInJob;
import dalrebex.hotspotid.stubs.APIServer;
import dalrebex.hotspotid.stubs.Launcher;
import dalrebex.hotspotid.ui.activities.AccessPointListActivity;

/** Jobs 2 and 3: scan and list; trust badges and favourite stars. */
/* A phone tall enough to show every row at once. */
@Config(qualifiers = "w360dp-h800dp")
public class ScanListTest extends AppTest {

    /**
     * Row counts include the section headers, so the five access points appear as six rows at
     * first and as seven once a Connected header is added.
     */
    @Test
    public void scanListsStrongestFirstConnectedApartAndRefreshOrPullScansAgain() throws Exception {
        AccessPointListActivity activity = launch();
        assertEquals(Arrays.asList("Available", "HomeNet", "Office-5G", "CafeCorner", "PrinterDirect", "Neighbour"),
                rows(activity));

        FingerprintTest.fingerprint(activity);
        // The refresh runs asynchronously, so the test waits for seven rows: two headers plus five
        // SSIDs, with HomeNet moved under Connected.
        activity.onRefresh();
        Launcher.waitFor(() -> rows(activity).size() == 7);
        assertEquals(Arrays.asList("Connected", "HomeNet", "Available", "Office-5G", "CafeCorner", "PrinterDirect",
                "Neighbour"), rows(activity));

        WifiManager wifi = HotspotIDApp.getWifiManager();
        // The scan results are copied, edited and handed back to the shadow, so the next scan sees
        // only four access points.
        List<ScanResult> results = new ArrayList<>(wifi.getScanResults());
        // The fourth scan result is Neighbour, which is listed last, so the rows are not in
        // scan-result order.
        results.remove(3);
        shadowOf(wifi).setScanResults(results);
        // This refresh goes through the toolbar menu, while the earlier one went through the
        // pull-to-refresh callback.
        menu(activity, R.id.action_refresh);
        Launcher.waitFor(() -> rows(activity).size() == 6);
        assertEquals(Arrays.asList("Connected", "HomeNet", "Available", "Office-5G", "CafeCorner", "PrinterDirect"),
                rows(activity));
    }

    @Test
    public void rowsShowServersTrustBadgesAndSignedInUsersStars() throws Exception {
        // Server state is built before launch: a signed-in account, one favourite, and
        // fingerprints from other phones for two access points.
        post("/api/users/sign-up?username=ann&email=ann@example.org&password=pw&confirmPassword=pw");
        HotspotIDApp.getJobManager().addJobInBackground(new SignInJob("ann@example.org", "pw"));
        Launcher.waitFor(HIDUser::isLoggedIn);
        // The auth key that sign-in stored is needed as the access token for the favourite toggle.
        String key = HIDPrefs.getValue(HIDPrefs.KEY_ACCOUNT_AUTHKEY);
        post("/api/favourites/toggle-fav?access-token=" + key + "&ssid=Neighbour&bssid=c8:3a:35:90:12:6e&fav=true");
        // Office-5G gets one fingerprint, and the test expects Verified for it.
        post("/api/fingerprints/ap?SSID=Office-5G&BSSID=f0:9f:c2:0d:33:a8&GATEWAY=10.0.0.1");
        post("/api/fingerprints/ap?SSID=CafeCorner&BSSID=3c:84:6a:21:7f:42&GATEWAY=10.0.0.1");
        // The same CafeCorner BSSID is reported with a different gateway, and the test expects
        // Alert for it.
        post("/api/fingerprints/ap?SSID=CafeCorner&BSSID=3c:84:6a:21:7f:42&GATEWAY=10.6.6.6");

        AccessPointListActivity activity = launch();
        // Badges and stars come from the server after the rows are drawn, so the test waits until
        // the last two expected values appear.
        Launcher.waitFor(() -> badge(activity, "CafeCorner").equals("Alert") && star(activity, "Neighbour"));
        assertEquals("Verified", badge(activity, "Office-5G"));
        assertEquals("Alert", badge(activity, "CafeCorner"));
        // Neighbour has no fingerprint on the server, so it stays Unknown even though it is a
        // favourite.
        assertEquals("Unknown", badge(activity, "Neighbour"));
        assertTrue(star(activity, "Neighbour"));
        assertFalse(star(activity, "Office-5G"));
    }

    /** Launches the list screen and waits for the first scan's rows. */
    static AccessPointListActivity launch() throws InterruptedException {
        AccessPointListActivity activity = Robolectric.buildActivity(AccessPointListActivity.class).setup().get();
        // The limit is more than one row because the Available header alone already counts as a
        // row.
        Launcher.waitFor(() -> rows(activity).size() > 1);
        return activity;
    }

    static void menu(AccessPointListActivity activity, int id) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The menu item runs as if tapped, with no extra flags.
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /** The list's rows as shown: header titles and access point names. */
    static List<String> rows(AccessPointListActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.item_list);
        List<String> rows = new ArrayList<>();
        // `getChildCount` counts only the children that are laid out, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_ap_list_wifiname);
            TextView title = list.getChildAt(i).findViewById(R.id.item_ap_list_header_title);
            // Access point rows have a name view and header rows have a title view; a child with
            // neither would throw here.
            rows.add((name != null ? name : title).getText().toString());
        }
        return rows;
    }

    static View row(AccessPointListActivity activity, String ssid) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.item_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_ap_list_wifiname);
            // Header rows have no name view, so only access point rows can match, and the first
            // match wins.
            if (name != null && name.getText().toString().equals(ssid)) return list.getChildAt(i);
        }
        // An AssertionError, rather than null, makes a missing SSID fail the test at once.
        throw new AssertionError("No row " + ssid);
    }

    private static String badge(AccessPointListActivity activity, String ssid) {
        return ((TextView) row(activity, ssid).findViewById(R.id.item_ap_list_badge)).getText().toString();
    }

    private static boolean star(AccessPointListActivity activity, String ssid) {
        ImageView fav = row(activity, ssid).findViewById(R.id.item_ap_list_fav);
        // The Robolectric shadow reports which resource the drawable was made from, so this is
        // true only for the filled star.
        return shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.ic_ab_fav_on;
    }

    /* What other phones and the user's account left on the server. */
    private static void post(String path) throws Exception {
        // The whole request, query included, goes in the URL; a POST is sent with no body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + APIServer.PORT + path).openConnection();
        c.setRequestMethod("POST");
        // Reading the response code sends the request, and any status other than 200 fails the
        // setup.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
