/*
 * Robolectric tests of three screens. The history list is read back after fingerprints are written
 * straight into its table. The settings switches are clicked, and each click must flip the value
 * that HIDPrefs returns. The drawer's About and Legal entries open pages whose texts are checked.
 * `result` builds the history entries, and the two `text` helpers read trimmed text from a view
 * tree.
 */
package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.domain.data.dao.FingerprintDataSource;
import dalrebex.hotspotid.domain.data.db.HotspotDatabaseHelper;
import dalrebex.hotspotid.stubs.Launcher;
import dalrebex.hotspotid.ui.activities.AboutActivity;
import dalrebex.hotspotid.ui.activities.AccessPointListActivity;
import dalrebex.hotspotid.ui.activities.FingerprintHistoryActivity;
import dalrebex.hotspotid.ui.activities.LegalActivity;
import dalrebex.hotspotid.ui.activities.SettingsActivity;

/**
 * Jobs 17-19: fingerprint history, the settings switches, and the About and Legal pages.
 */
public class ScreensTest extends AppTest {

    @Test
    public void historyListsStoredResultsNewestFirst() throws Exception {
        // Rows are written through FingerprintDataSource before the activity opens, skipping the
        // fingerprint check entirely.
        HotspotDatabaseHelper helper = new HotspotDatabaseHelper(RuntimeEnvironment.getApplication());
        FingerprintDataSource history = new FingerprintDataSource(helper.getWritableDatabase());
        // The three entries are inserted out of time order (5th, 6th, 4th), so the list's order
        // can only come from the timestamps.
        history.insert(result("Quay", "verified", LocalDateTime.of(2024, 3, 5, 14, 7, 9)));
        history.insert(result("Station", "alert", LocalDateTime.of(2024, 3, 6, 9, 30, 0)));
        history.insert(result("Library", "neutral", LocalDateTime.of(2024, 3, 4, 23, 59, 59)));
        helper.close();

        Activity activity = Robolectric.buildActivity(FingerprintHistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fph_list);
        Launcher.waitFor(() -> list.getChildCount() == 3);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView status = (TextView) row.findViewById(R.id.item_fph_list_fpstatus);
            // Each row is flattened to status letter, background colour as ARGB hex, SSID, BSSID
            // and timestamp. For example, the alert row gives "a fff44336".
            rows.add(status.getText() + " " + Integer.toHexString(((ColorDrawable) status.getBackground()).getColor())
                    + " " + text(row, R.id.item_fph_list_wifissid) + " " + text(row, R.id.item_fph_list_wifibssid)
                    + " " + text(row, R.id.item_fph_list_fptimestamp));
        }
        // `result` converts the local time through the system zone, and the rows show that same
        // wall-clock time as dd.MM.yyyy HH:mm:ss.
        assertEquals(Arrays.asList(
                "a fff44336 Station 02:00:00:00:00:Station 06.03.2024 09:30:00",
                "v ff8bc34a Quay 02:00:00:00:00:Quay 05.03.2024 14:07:09",
                "n ffffd600 Library 02:00:00:00:00:Library 04.03.2024 23:59:59"), rows);
    }

    @Test
    public void settingsSwitchesSetWhatTheCodeReads() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Pending main-thread work runs first, so the preference fragment and its list exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        for (String key : new String[]{HIDPrefs.KEY_VIEW_GENERAL_AUTOFP, HIDPrefs.KEY_VIEW_GENERAL_LOCSHARE,
                HIDPrefs.KEY_VIEW_SECURITY_VIBRATEONROGUE, HIDPrefs.KEY_VIEW_SECURITY_WIFIOFFONROGUE}) {
            // A key that was never stored reads as the false default, so every switch starts off.
            assertFalse(key, HIDPrefs.getValue(key, false));
            int position = 0;
            // The loop skips adapter items that are not Preferences and stops at the first one
            // whose key matches.
            while (!(list.getAdapter().getItem(position) instanceof Preference)
                    || !key.equals(((Preference) list.getAdapter().getItem(position)).getKey())) {
                position++;
            }
            // A click on a view built fresh from the adapter toggles the preference, which must
            // then read as true.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            assertTrue(key, HIDPrefs.getValue(key, false));
        }
    }

    @Test
    public void aboutAndLegalOpenFromTheDrawerWithTheirTexts() {
        AccessPointListActivity list = Robolectric.buildActivity(AccessPointListActivity.class).setup().get();
        NavigationView drawer = (NavigationView) list.findViewById(R.id.nav_view);

        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        // Robolectric records the started intent without opening the page, so the page is built by
        // hand from that intent.
        Intent about = shadowOf(list).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.0", text(page, R.id.about_version));
        assertEquals("This app lists the Wi-Fi access points around you, checks the one you are connected "
                + "to with its server and warns you of rogue ones.", text(page, R.id.about_description));
        // Only the start of the longer texts is compared, so the tests do not pin their full
        // wording.
        assertTrue(text(page, R.id.about_more).startsWith("Each check sends a fingerprint of the access point"));

        drawer.getMenu().performIdentifierAction(R.id.nav_legal, 0);
        Intent legal = shadowOf(list).getNextStartedActivity();
        page = Robolectric.buildActivity(LegalActivity.class, legal).setup().get();
        assertTrue(text(page, R.id.legal_content_text).startsWith("Terms and Conditions\n\nThe app checks"));
    }

    private static Fingerprint result(String ssid, String status, LocalDateTime time) {
        Fingerprint fp = new Fingerprint();
        fp.SSID = ssid;
        // Deriving the BSSID from the SSID makes each row's BSSID distinct and easy to predict in
        // the expected strings.
        fp.BSSID = "02:00:00:00:00:" + ssid;
        fp.Status = status;
        // The timestamp is stored in epoch milliseconds.
        fp.Timestamp = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return fp;
    }

    private static String text(View parent, int id) {
        // Surrounding whitespace is trimmed; the cast fails if the id names something other than a
        // TextView.
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    private static String text(Activity activity, int id) {
        // The lookup searches the whole window, so views outside the content area are found too.
        return text(activity.getWindow().getDecorView(), id);
    }
}
