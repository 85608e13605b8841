/*
 * Exercises MapActivity against fingerprints posted to the local API server. With a known phone
 * location, the map shows markers only for the hotspots near it, each with an icon and an info
 * window built from the server's answer. The test drives camera moves by calling the activity's
 * onCameraChange itself, and checks that an answer for an earlier view is not drawn. A second test
 * opens the map without the location permission. The getMapAsync callback fills mMap, which both
 * tests and the move helper read.
 */
package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import dalrebex.hotspotid.stubs.Launcher;
import dalrebex.hotspotid.ui.activities.MapActivity;

/**
 * Job 15: the map's markers for the hotspots in view, their info windows, outdated answers dropped;
 * the map without the location permission.
 */
public class MapTest extends AppTest {

    private GoogleMap mMap;

    @Test
    public void markersInViewInfoWindowAndOutdatedAnswerDropped() throws Exception {
        // Quay is fingerprinted once and is neutral. Library gets two runs with the same traits
        // and is good. Station gets two runs with different gateways and no place, and is bad.
        // Airport and Harbour lie far from the first view.
        Hotspots.fingerprint("Quay", "00:00:00:00:00:01", "10.0.0.1", "60.3914", "5.3222", "Bergen", "Norway");
        Hotspots.fingerprint("Library", "00:00:00:00:00:02", "10.0.0.1", "60.3912", "5.3220", "Bergen", "Norway");
        Hotspots.fingerprint("Library", "00:00:00:00:00:02", "10.0.0.1", "60.3912", "5.3220", "Bergen", "Norway");
        Hotspots.fingerprint("Station", "00:00:00:00:00:03", "10.0.0.1", "60.3913", "5.3223", "", "");
        Hotspots.fingerprint("Station", "00:00:00:00:00:03", "10.6.6.6", "60.3913", "5.3223", "", "");
        Hotspots.fingerprint("Airport", "00:00:00:00:00:04", "10.0.0.1", "59.9139", "10.7523", "Oslo", "Norway");
        Hotspots.fingerprint("Harbour", "00:00:00:00:00:05", "10.0.0.1", "63.4306", "10.3951", "Trondheim", "");

        // The phone knows where it is; the map moves there and asks for the hotspots in view.
        Application app = RuntimeEnvironment.getApplication();
        // Granting both location permissions and a GPS fix at 60.3913, 5.3221 puts the first view
        // among the three nearby hotspots.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(60.3913);
        here.setLongitude(5.3221);
        here.setAccuracy(5);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> mMap = m);
        // Polls until the map callback has run and exactly three markers are drawn.
        Launcher.waitFor(() -> mMap != null && mMap.getMarkers().size() == 3);

        Map<String, Integer> shown = new HashMap<>();
        for (Marker marker : mMap.getMarkers()) {
            // Keys are the info-window texts and values the marker icons' resource ids, so the
            // HashMap comparison ignores marker order.
            shown.put(infoWindow(activity, marker), marker.getIcon().getResourceId());
        }
        Map<String, Integer> expected = new HashMap<>();
        // The middle part is the fingerprint count. City and country are joined by a comma, and
        // when both are empty the text is Unknown location.
        expected.put("Quay|1|Bergen,Norway", R.drawable.marker_neutral);
        expected.put("Library|2|Bergen,Norway", R.drawable.marker_good);
        expected.put("Station|2|Unknown location", R.drawable.marker_bad);
        assertEquals(expected, shown);

        // Two moves in a row, each told to the app as the map tells it: only the answer for the
        // second view is drawn.
        move(activity, 59.9139, 10.7522);
        move(activity, 63.4305, 10.3951);
        Launcher.waitFor(() -> mMap.getMarkers().size() > 3);
        // Three earlier markers plus Harbour make four, so the Airport answer from the first move
        // was not added. The new marker comes last, at index 3, with only the city because its
        // country is empty.
        assertEquals(4, mMap.getMarkers().size());
        assertEquals("Harbour|1|Trondheim", infoWindow(activity, mMap.getMarkers().get(3)));
    }

    @Test
    public void withoutLocationPermissionTheMapOpensAndADenialIsNotAskedAgain() throws Exception {
        // No permission is granted here, so setup asks for it, and Robolectric records that
        // request.
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class).setup();
        ((MapFragment) screen.get().getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> mMap = m);
        // Idling the main looper lets the getMapAsync callback run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mMap);
        // No updates are asked for without the permission (a phone throws SecurityException).
        LocationManager locations = (LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        // The user denies the dialog; the screen comes back without asking again.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        // Answers the recorded request with a denial, as the system dialog would report it.
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        screen.pause().resume();
        // The last request is the same object after pause and resume, so the screen made no new
        // request.
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }

    /**
     * Animates the camera at zoom 17, then reports the same position to the activity directly.
     */
    private void move(MapActivity activity, double lat, double lon) {
        CameraPosition camera = new CameraPosition.Builder().target(new LatLng(lat, lon)).zoom(17).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
        activity.onCameraChange(camera);
    }

    /* Taps the marker and reads the info window the map shows in its view. */
    private static String infoWindow(MapActivity activity, Marker marker) {
        // The tap opens the info window. Its three text views are found inside the map view and
        // joined with "|".
        activity.onMarkerClick(marker);
        View map = activity.findViewById(R.id.map);
        return text(map, R.id.apSSID) + "|" + text(map, R.id.apReputation) + "|" + text(map, R.id.apLocation);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
