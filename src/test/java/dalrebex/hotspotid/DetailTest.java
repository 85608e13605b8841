package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalrebex.hotspotid.domain.model.AccessPoint;
import dalrebex.hotspotid.stubs.Launcher;
import dalrebex.hotspotid.ui.activities.AccessPointDetailActivity;
import dalrebex.hotspotid.ui.fragments.AccessPointDetailFragment;

/**
 * Jobs 8 and 9: the detail screen's values (fetched from the server) and status dialog, and the
 * favourite toggle signed out and signed in.
 */
public class DetailTest extends AppTest {

    private static final String CAFE_BSSID = "3c:84:6a:21:7f:42";

    @Test
    public void detailShowsTheServersValuesAndExplainsTheStatus() throws Exception {
        // Another phone fingerprinted CafeCorner twice with the same traits: verified, 2 fingerprints.
        for (int i = 0; i < 2; i++) {
            HotspotIDApp.getAPI().postFingerprint("other-phone", "CafeCorner", CAFE_BSSID, "[ESS]", null,
                    "Lisbon", "Portugal", "38.72", "-9.14", null, null, null, null, null, "10.0.0.1",
                    "10.0.0.1", "10.0.0.1", null, null, null, null, "manual").execute();
        }
        AccessPointDetailActivity detail = open("CafeCorner");
        // The city comes only with the fetched details, so its arrival marks the end of the
        // look-up; every other field is read after it.
        Launcher.waitFor(() -> "Lisbon".equals(text(detail, R.id.apdetail_values_city)));

        assertEquals("CafeCorner", text(detail, R.id.apdetail_header_title));
        assertEquals(CAFE_BSSID, text(detail, R.id.apdetail_header_subtitle));
        // The scanned result's frequency and its channel: 2412 MHz shows as channel 1.
        assertEquals(detail.getString(R.string.apfrequency_format, 2412) + " / 1",
                text(detail, R.id.apdetail_values_frequency));
        assertEquals(detail.getString(R.string.apsecurity_none), text(detail, R.id.apdetail_values_security));
        assertEquals("Lisbon", text(detail, R.id.apdetail_values_city));
        assertEquals("Portugal", text(detail, R.id.apdetail_values_country));
        assertEquals(detail.getString(R.string.apdetail_label_text_verified),
                text(detail, R.id.apdetail_values_reputation));
        // The count in brackets: the two posts above give (2).
        assertEquals("(2)", text(detail, R.id.apdetail_values_fingerprints));

        // This phone has not fingerprinted it: the label says Unknown, and its tap explains that.
        detail.findViewById(R.id.apdetail_header_label).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(detail.getString(R.string.apdetail_infotext_unknown),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void favouriteAsksToLogInThenTheServerTogglesIt() throws Exception {
        AccessPointDetailActivity detail = open("CafeCorner");
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.apdetail_toolbar);
        // Signed out, the tap ends in a toast asking the user to log in.
        toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        assertEquals("Please log in.", ShadowToast.getTextOfLatestToast());

        SessionTest.signIn("fan");
        // The same tap once signed in: the icon turns on only after the server answers, hence the
        // wait.
        toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        ActionMenuItemView item = (ActionMenuItemView) detail.findViewById(R.id.action_favorite);
        Launcher.waitFor(() -> iconOf(item) == R.drawable.ic_ab_fav_on);
        assertEquals(R.drawable.ic_ab_fav_on, iconOf(item));
        // The server itself holds the favourite for this user's token, not just the icon.
        assertTrue(HotspotIDApp.getAPI().getIsFavourite(HotspotIDApp.generateAccessToken(), "CafeCorner",
                CAFE_BSSID).execute().body().fav);
    }

    /*
     * Starts the detail screen with the Intent a list row's tap sends (APListAdapter): the access
     * point as the scan receiver builds it, without details, so the screen fetches them. The list
     * itself is not started: its own look-ups for every access point in range would race with the
     * screen's (any other access point's details reset the screen's reputation to unknown).
     */
    private static AccessPointDetailActivity open(String ssid) {
        // With no scan result of that SSID the access point stays empty; with several, the last
        // one wins.
        AccessPoint ap = new AccessPoint();
        for (ScanResult result : HotspotIDApp.getWifiManager().getScanResults()) {
            if (result.SSID.equals(ssid)) {
                ap.SSID = result.SSID;
                ap.BSSID = result.BSSID;
                ap.update(result);
            }
        }
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), AccessPointDetailActivity.class)
                .putExtra(AccessPointDetailFragment.KEY_ACCESS_POINT, ap);
        return Robolectric.buildActivity(AccessPointDetailActivity.class, tap).setup().get();
    }

    private static int iconOf(ActionMenuItemView item) {
        // The action item draws its icon as the first compound drawable; the shadow tells which
        // resource it came from.
        return shadowOf(item.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static String text(AccessPointDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
