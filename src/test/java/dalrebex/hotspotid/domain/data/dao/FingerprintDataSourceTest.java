/*
 * Exercises the fingerprint history table through FingerprintDataSource on a fresh database. Rows
 * are inserted or saved, read by ID and through `getAll` (newest timestamp first), and updated by
 * saving a stored row. They are then removed by SSID, by BSSID, singly and all at once. `result`
 * builds entries, and `rows` flattens `getAll` into comparable strings.
 */
package dalrebex.hotspotid.domain.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.domain.data.db.HotspotDatabaseHelper;

/**
 * Rules beneath jobs 4 and 17: the fingerprint history table through FingerprintDataSource.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintDataSourceTest {

    @Test
    public void storesReadsUpdatesDeletesAndListsNewestFirst() {
        HotspotDatabaseHelper helper = new HotspotDatabaseHelper(RuntimeEnvironment.getApplication());
        FingerprintDataSource table = new FingerprintDataSource(helper.getWritableDatabase());
        // The ID returned by insert is used later for get and exists.
        long quay = table.insert(result("Quay", "aa:01", 100, "neutral"));
        // Saving a Fingerprint that has no row yet stores it, like insert.
        table.save(result("Library", "aa:02", 300, "verified"));
        table.insert(result("Station", "aa:03", 200, "alert"));
        // An entry with no SSID is refused with -1, and no row is added.
        assertEquals(-1, table.insert(result(null, "aa:04", 400, "alert")));
        // The order follows the timestamps (300, 200, 100), not the order of insertion.
        assertEquals(Arrays.asList("Library aa:02 300 verified", "Station aa:03 200 alert", "Quay aa:01 100 neutral"),
                rows(table));

        // A stored row is read back by its ID; an unknown ID has none.
        assertEquals("Quay", table.get(quay).SSID);
        assertNull(table.get(quay + 99));

        // Saving a stored row updates it in place; an unsaved one has no row.
        Fingerprint stored = table.getAll().get(2);
        assertEquals(quay, table.exists(stored));
        // exists returns the stored row's ID, and 0 for a Fingerprint never saved.
        assertEquals(0, table.exists(new Fingerprint()));
        stored.Status = "verified";
        stored.Timestamp = 500;
        // Saving the stored entry updates its row instead of adding one, and the new timestamp 500
        // moves Quay to the top.
        table.save(stored);
        assertEquals(Arrays.asList("Quay aa:01 500 verified", "Library aa:02 300 verified", "Station aa:03 200 alert"),
                rows(table));

        table.deleteByName("Library");
        table.deleteByMAC("aa:03");
        // An empty name matches no SSID, so Quay survives.
        table.deleteByName("");
        assertEquals(Arrays.asList("Quay aa:01 500 verified"), rows(table));
        table.delete(stored);
        assertEquals(0, rows(table).size());
        table.insert(result("Quay", "aa:01", 600, "alert"));
        // purge empties the table, including the row inserted just before.
        table.purge();
        assertEquals(0, rows(table).size());
        helper.close();
    }

    private static Fingerprint result(String ssid, String bssid, long time, String status) {
        Fingerprint fp = new Fingerprint();
        fp.SSID = ssid;
        fp.BSSID = bssid;
        fp.Timestamp = time;
        fp.Status = status;
        return fp;
    }

    private static List<String> rows(FingerprintDataSource table) {
        List<String> rows = new ArrayList<>();
        for (Fingerprint fp : table.getAll()) {
            rows.add(fp.SSID + " " + fp.BSSID + " " + fp.Timestamp + " " + fp.Status);
        }
        return rows;
    }
}
