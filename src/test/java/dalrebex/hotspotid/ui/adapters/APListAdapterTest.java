/*
 * Checks the rows APListAdapter builds for the list screen. Each row is read by creating and
 * binding a view holder directly, not by laying out the RecyclerView. Without a current access
 * point the list is one header followed by the scan results. With HotspotIDApp.CurrentAP set, a
 * "Connected" header and that access point come first, then "Available" and the scans. Before each
 * test, a freshly set-up AccessPointListActivity provides the adapter through its list view.
 */
package dalrebex.hotspotid.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.domain.model.AccessPoint;
import dalrebex.hotspotid.domain.model.AccessPointDetails;
import dalrebex.hotspotid.ui.activities.AccessPointListActivity;

/** Rules of the list's rows (job 2): headers and positions with and without a current access point. */
@RunWith(RobolectricTestRunner.class)
public class APListAdapterTest {

    private RecyclerView mList;
    private APListAdapter mAdapter;

    @Before
    public void listScreen() {
        AccessPointListActivity activity = Robolectric.buildActivity(AccessPointListActivity.class).setup().get();
        mList = (RecyclerView) activity.findViewById(R.id.item_list);
        mAdapter = (APListAdapter) mList.getAdapter();
    }

    @Test
    public void withoutCurrentAccessPointOneHeaderThenScanResults() {
        // Before any scan list is given, the only row is the header "Scanning…".
        assertEquals(Arrays.asList("Scanning\u2026"), rows());

        mAdapter.setAccessPointList(new LinkedList<>(Arrays.asList(ap("CafeCorner", "c1"), ap("", "h1"),
                ap("AVeryLongNetworkNameOfThirtyChars", "l1"))));
        // The empty SSID is shown as "Hidden SSID". The 33-character name is cut to its first 25
        // characters, "AVeryLongNetworkNameOfThi".
        assertEquals(Arrays.asList("Available", "CafeCorner", "Hidden SSID", "AVeryLongNetworkNameOfThi"), rows());
        // Position 2 here is the second scan result, the hidden one, after the header at 0 and
        // CafeCorner at 1.
        assertEquals(APListAdapter.VIEWTYPE_ITEM, mAdapter.getItemViewType(2));
    }

    @Test
    public void currentAccessPointApartUnderConnectedWithItsStatus() {
        AccessPoint cafe = ap("CafeCorner", "c1");
        mAdapter.setAccessPointList(new LinkedList<>(Arrays.asList(cafe, ap("Office", "o1"))));
        HotspotIDApp.CurrentAP = ap("HomeNet", "h1");
        HotspotIDApp.CurrentAP.APFingerprint = new Fingerprint();
        HotspotIDApp.CurrentAP.APFingerprint.Status = "alert";
        // Expected positions: 0 "Connected" header, 1 HomeNet, 2 "Available" header, 3 CafeCorner,
        // 4 Office.
        assertEquals(Arrays.asList("Connected", "HomeNet", "Available", "CafeCorner", "Office"), rows());
        assertEquals(APListAdapter.VIEWTYPE_HEADER, mAdapter.getItemViewType(2));
        // The current access point, whose fingerprint status is "alert", is expected to get a
        // colour filter on its signal icon. The scanned row at position 3 is not.
        assertNotNull(signal(1).getColorFilter());
        assertNull(signal(3).getColorFilter());

        // Details and favourites find the current access point first, then the scanned ones.
        mAdapter.updateAPDetails(details("HomeNet", "h1"));
        // Each update is matched by SSID and BSSID. HomeNet lands on CurrentAP, and CafeCorner
        // lands on the scanned object itself, which is why the test keeps the reference cafe.
        mAdapter.updateAPDetails(details("CafeCorner", "c1"));
        mAdapter.updateAPFavourites("CafeCorner", "c1", true);
        assertEquals("h1", HotspotIDApp.CurrentAP.APDetails.BSSID);
        assertEquals("c1", cafe.APDetails.BSSID);
        assertTrue(cafe.Favourite);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = bound(i);
            TextView name = holder.itemView.findViewById(R.id.item_ap_list_wifiname);
            // Item rows have a separate name view. Header rows have none, so the whole row view is
            // read as a TextView.
            rows.add((name != null ? name : (TextView) holder.itemView).getText().toString());
        }
        return rows;
    }

    private ImageView signal(int position) {
        return bound(position).itemView.findViewById(R.id.item_ap_list_signalstrength);
    }

    private RecyclerView.ViewHolder bound(int position) {
        // A fresh holder is created with the position's own view type and bound at once. This lets
        // any position be read, whether or not it would be on screen.
        RecyclerView.ViewHolder holder = mAdapter.createViewHolder(mList, mAdapter.getItemViewType(position));
        mAdapter.bindViewHolder(holder, position);
        return holder;
    }

    private static AccessPoint ap(String ssid, String bssid) {
        AccessPoint ap = new AccessPoint();
        ap.SSID = ssid;
        ap.BSSID = bssid;
        return ap;
    }

    private static AccessPointDetails details(String ssid, String bssid) {
        AccessPointDetails details = new AccessPointDetails();
        details.SSID = ssid;
        details.BSSID = bssid;
        // HasCertificate, Score and Total are set as strings, because these fields hold text.
        details.HasCertificate = "0";
        details.Score = "1";
        details.Total = "1";
        return details;
    }
}
