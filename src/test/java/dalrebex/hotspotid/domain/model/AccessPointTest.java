/*
 * Checks two behaviours of AccessPoint under Robolectric: when two access points count as equal,
 * and which fields survive a round trip through an Android Parcel. The parcel test fills every
 * public String field by reflection, so any such field is checked without being named in the test.
 */
package dalrebex.hotspotid.domain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dalrebex.hotspotid.domain.Fingerprint;

/** Rules beneath jobs 2, 4 and 8: AccessPoint equality and parcelling. */
@RunWith(RobolectricTestRunner.class)
public class AccessPointTest {

    @Test
    public void equalNeedsSameSsidAndBssidAndUnknownNeverMatches() {
        // The test expects equality to need both SSID and BSSID to match. A fresh AccessPoint, or
        // one whose SSID is null, must not equal another one even when both hold the same values.
        AccessPoint home = ap("HomeNet", "a4:01");
        assertTrue(home.equals(ap("HomeNet", "a4:01")));
        // This is the two-string overload, which compares against a bare SSID and BSSID pair
        // without building a second AccessPoint.
        assertTrue(home.equals("HomeNet", "a4:01"));
        assertFalse(home.equals(ap("HomeNet", "a4:02")));
        assertFalse(home.equals(ap("Guest", "a4:01")));
        assertFalse(home.equals((AccessPoint) null));
        assertFalse(new AccessPoint().equals(new AccessPoint()));
        assertFalse(new AccessPoint().equals(null, null));
        assertFalse(ap(null, "a4:01").equals(ap(null, "a4:01")));
    }

    @Test
    public void parcelKeepsEveryParcelledFieldInItsPlace() throws Exception {
        AccessPoint ap = new AccessPoint();
        // getFields returns public fields only, including inherited ones. Each String field gets
        // its own name plus "!", for example SSID becomes "SSID!". A value read back into the
        // wrong field therefore fails the assert, and the field's name is the message.
        for (Field f : AccessPoint.class.getFields()) {
            if (f.getType() == String.class) f.set(ap, f.getName() + "!");
        }
        ap.SignalStrength = 3;
        ap.Frequency = 5240;
        ap.Favourite = true;
        ap.APDetails = new AccessPointDetails();
        ap.APDetails.Score = "7";
        ap.APDetails.Status = "neutral";
        ap.APFingerprint = new Fingerprint();
        ap.APFingerprint.Status = "alert";

        Parcel parcel = Parcel.obtain();
        ap.writeToParcel(parcel, 0);
        // Reading starts at the current position, so it is reset to 0 after writing. Without this,
        // the creator would read from the end of the data.
        parcel.setDataPosition(0);
        AccessPoint copy = AccessPoint.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        for (Field f : AccessPoint.class.getFields()) {
            // FingerprintTrigger is left out of the loop because the test expects it to come back
            // null, not copied.
            if (f.getType() == String.class && !f.getName().equals("FingerprintTrigger")) {
                assertEquals(f.getName(), f.get(ap), f.get(copy));
            }
        }
        assertNull(copy.FingerprintTrigger);
        // Favourite was set true before writing, but the copy is expected to read false.
        assertFalse(copy.Favourite);
        assertEquals(3, copy.SignalStrength);
        assertEquals(5240, copy.Frequency);
        // The nested details and fingerprint are each checked through a field or two, which is
        // enough to show that the objects were rebuilt.
        assertEquals("7", copy.APDetails.Score);
        assertEquals("neutral", copy.APDetails.Status);
        assertEquals("alert", copy.APFingerprint.Status);
    }

    private static AccessPoint ap(String ssid, String bssid) {
        AccessPoint ap = new AccessPoint();
        ap.SSID = ssid;
        ap.BSSID = bssid;
        return ap;
    }
}
