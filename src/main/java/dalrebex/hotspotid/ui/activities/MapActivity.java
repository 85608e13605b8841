/*
 * Shows a map of nearby Wi-Fi access points and fetches them for whatever area the camera shows.
 * When the map fragment reports the map ready, the activity hooks its camera, marker and
 * info-window callbacks and moves the camera to the best last known location. Later location fixes
 * keep re-centring the camera. Each camera move to a new target or zoom turns the visible screen
 * corners into coordinates and queues a GetHotspots job carrying a fresh id from a shared counter.
 * Only a GetHotspotsEvent whose id matches the counter adds markers, which are recorded by access
 * point id in a map the info-window adapter also holds.
 */
package dalrebex.hotspotid.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.birbit.android.jobqueue.TagConstraint;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.Subscribe;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.events.GetHotspotsEvent;
import dalrebex.hotspotid.domain.model.MapAccessPoint;
import dalrebex.hotspotid.jobs.remote.GetHotspots;
import dalrebex.hotspotid.ui.adapters.MapInfoAdapter;

public class MapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener, GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener,  LocationListener {

    public static final String TAG = MapActivity.class.getSimpleName();

    private GoogleMap mMap;
    private View mMapView;
    /**
     * Static, so ids keep rising across instances of the activity; the latest value is the id of
     * the newest request, which is the only one whose response is applied.
     */
    private static AtomicLong mReqIdCounter = new AtomicLong(1);
    /**
     * Last job queued; non-null means an earlier request was made, which is what triggers the
     * cancel step in performRequest.
     */
    private GetHotspots mReq              = null;
    /**
     * Camera position that triggered the last request, compared in onCameraChange to skip repeats.
     */
    private CameraPosition mLastPosition  = null;
    /**
     * Access points already drawn, keyed by id. The same instance is handed to MapInfoAdapter, and
     * nothing here removes entries, so markers accumulate across requests.
     */
    private Map<String, MapAccessPoint> mMapAccessPoints = new HashMap<>();

    private LocationManager mLocationManager;
    /**
     * Set when the user denies the location permission, so that resuming does not ask again.
     */
    private boolean mLocationDenied = false;

    /**
     * Minimum distance in metres and minimum time in milliseconds passed to
     * requestLocationUpdates, for both providers.
     */
    private static final float  LOCATION_REFRESH_DISTANCE = 10;
    private static final long   LOCATION_REFRESH_TIME     = 60000; // 60 seconds

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

        // The map arrives later through onMapReady; until then mMap is null, which the location
        // and event handlers check.
        mapFragment.getMapAsync(this);

        mMapView = findViewById(R.id.map);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Kept in the field, so onStop removes these updates.
        mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        int checkFine   = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int checkCoarse = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Permission is requested only when both fine and coarse are denied, and not again once the
        // user has denied it here. If either is granted, updates are registered from both providers.
        if (checkCoarse != PackageManager.PERMISSION_GRANTED && checkFine != PackageManager.PERMISSION_GRANTED) {
            //request permissions
            if (!mLocationDenied) ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_REQUEST_CODE_LOCATION);
        } else {
            // GPS and network updates both go to this same listener, so onLocationChanged can fire
            // from either.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_REFRESH_TIME, LOCATION_REFRESH_DISTANCE, this);
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_REFRESH_TIME, LOCATION_REFRESH_DISTANCE, this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLocationManager != null) {
            // removeUpdates drops every registration of this listener, including the duplicate
            // ones made by onResume and onMapReady.
            mLocationManager.removeUpdates(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean didItHandleIt;

        switch (id) {
            // The action-bar up button closes the activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                didItHandleIt = true;
                break;
            default:
                didItHandleIt = super.onOptionsItemSelected(item);
                break;
        }

        return didItHandleIt;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        PackageManager pm = getPackageManager();
        // Checked through PackageManager for this package; the my-location layer is turned on only
        // with fine permission, and coarse alone leaves it off.
        int hasPerm = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName());
        if (hasPerm == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
        mMap.setOnCameraChangeListener(this);
        mMap.setOnMapLoadedCallback(this);
        mMap.setOnMarkerClickListener(this);
        // The adapter gets the same map object that onEventMainThread fills, so it sees points
        // added later.
        mMap.setInfoWindowAdapter(new MapInfoAdapter(this.mMapAccessPoints, this));

        mMap.setTrafficEnabled(false);
        mMap.setIndoorEnabled(true);
        mMap.setBuildingsEnabled(true);

        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);

        // Registers the same listener again, in addition to the registration made in onResume,
        // when the permission is granted.
        mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_REFRESH_TIME, LOCATION_REFRESH_DISTANCE, this);
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_REFRESH_TIME, LOCATION_REFRESH_DISTANCE, this);
        }

        // May be null when no provider has a fix or permission is missing; animateMapToLocation
        // then does nothing.
        Location location = getMyLastKnownLocation();

        animateMapToLocation(location);
    }

    /**
     * Centres the camera on a location, and does nothing while the map is not ready or the
     * location is null. A zoom-13 animation is followed by a zoom-17 one on the same point.
     */
    private void animateMapToLocation(Location location)
    {
        if (mMap != null && location != null) {
            mMap.animateCamera( CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13.0f) );
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude())) // Sets the center of the map to the location
                    .zoom(17)                   // Sets the zoom
                    .build();                   // Creates a CameraPosition from the builder
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Returns the most accurate cached fix among enabled providers by comparing getAccuracy radii:
     * with GPS at 8 m and network at 30 m, GPS wins. Providers without a fix are skipped, and an
     * empty provider list yields null. It also replaces mLocationManager with the
     * application-context manager.
     */
    private Location getMyLastKnownLocation() {
        mLocationManager = (LocationManager) getApplicationContext().getSystemService(MapActivity.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            int checkFine   = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int checkCoarse = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (checkCoarse != PackageManager.PERMISSION_GRANTED && checkFine != PackageManager.PERMISSION_GRANTED) {
                //request permissions
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSION_REQUEST_CODE_LOCATION);
                // Stops as soon as permission is missing. The result then comes later through
                // onRequestPermissionsResult with this request code.
                bestLocation = null;
                break;
            }
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }

        return bestLocation;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_LOCATION: {
                // Only the first result is checked, because this request asks for a single
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, move the map to the last known location
                    Location location = getMyLastKnownLocation();
                    // If the map is not ready yet, the camera stays where it is.
                    animateMapToLocation(location);
                } else {
                    // Remembered so that onResume stops asking for the rest of this activity's
                    // life.
                    mLocationDenied = true;
                }
            }
        }
    }

    private void performRequest() {
        // The counter is advanced inside this log call; without this line every request would
        // carry the same id and every response would match.
        Log.d(TAG, "" + mReqIdCounter.incrementAndGet() );

        /*
        Query for data
         */
        Projection proj = mMap.getProjection();
        // Bottom-left and top-right corners of the map view, for example (0,1920) and (1080,0) on
        // a 1080x1920 view. Projected to coordinates, they bound the visible area, and with no
        // rotation they are its south-west and north-east corners.
        Point p1 = new Point(0, mMapView.getHeight());
        Point p2 = new Point(mMapView.getWidth(), 0);
        LatLng cord1 = proj.fromScreenLocation(p1);
        LatLng cord2 = proj.fromScreenLocation(p2);

        /*
        Cancel the last jobs which were unfinished
         */
        if (mReq != null) {
            // Cancels every job tagged JOBTAG, not only the previous request, so an older
            // response may never arrive.
            HotspotIDApp.getJobManager().cancelJobsInBackground(null, TagConstraint.ALL, GetHotspots.JOBTAG);
        }

        /*
        Create a new job and add it in the background
         */
        mReq = new GetHotspots(mReqIdCounter.get(), cord1.latitude, cord1.longitude, cord2.latitude, cord2.longitude);
        // The job carries the counter value just advanced, read with get(); onEventMainThread
        // applies a GetHotspotsEvent only when its id equals the counter.
        HotspotIDApp.getJobManager().addJobInBackground(mReq);
    }

    /**
     * Example: camera moves produce requests 2 and 3; if the response for 2 arrives after 3 was
     * queued, the counter reads 3 and that response is dropped.
     */
    @Subscribe
    public void onEventMainThread(GetHotspotsEvent event) {
        // Check if this request is the last request
        long currentReqId = mReqIdCounter.get();

        /*
        Ignore responses to outdated requests
         */
        if (currentReqId != event.getReqId())
            return;

        /*
        In case the callback was bad let us know
         */
        if (event.http_status != 200) {
            // Any status other than 200 only shows a toast, and markers already on the map stay.
            Toast.makeText(this, R.string.error_httpget, Toast.LENGTH_LONG).show();
        } else {
            if (mMap != null) {
                for (MapAccessPoint ap: event.getDatasets()) {
                    Double latit  = 0.0;
                    Double longit = 0.0;

                    // Coordinates are parsed with Double.valueOf; if parsing throws, at least one
                    // value stays 0.0 and the point is skipped below.
                    try {
                        latit  = Double.valueOf(ap.latitude);
                        longit = Double.valueOf(ap.longitude);
                    } catch (Exception ex) {}

                    // Points with a coordinate of exactly 0.0 and ids already drawn are skipped,
                    // so repeated responses for overlapping areas add no duplicate markers.
                    if (latit == 0.0 || longit == 0.0 || mMapAccessPoints.containsKey(ap.id)) {
                        continue;
                    }

                    // Unknown or missing reputations keep the default marker_good icon.
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.marker_good);
                    if ("eviltwin".equals(ap.reputation)) {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.marker_bad);
                    } else if ("neutral".equals(ap.reputation)) {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.marker_neutral);
                    } else if("certified".equals(ap.reputation)) {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.marker_certified);
                    }

                    LatLng coord = new LatLng(latit, longit);
                    Marker marker = mMap.addMarker(new MarkerOptions().position(coord).title(ap.SSID).icon(icon));
                    // Overwrites the SSID title with the id, so the marker's title is the key of
                    // its entry in mMapAccessPoints.
                    marker.setTitle(ap.id);
                    mMapAccessPoints.put(ap.id, ap);
                }
            }
        }
    }

    /**
     * Only target latitude, longitude and zoom are compared, so tilt or bearing changes alone send
     * no request. The first change after start always requests, because mLastPosition is null.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        /*
        Handle the data request only if it's necessary
         */
        if (
                mLastPosition == null
                || mLastPosition.target.latitude != cameraPosition.target.latitude
                || mLastPosition.target.longitude != cameraPosition.target.longitude
                || mLastPosition.zoom != cameraPosition.zoom
           )
        {
            mLastPosition = cameraPosition;
            performRequest();
        }
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Returning true consumes the click, so the map skips its default handling of moving the
     * camera to the marker; the info window is opened here instead.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return true;
    }

    /**
     * Every fix re-centres the camera, and the camera move then leads to a new request through
     * onCameraChange.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (mMap != null && location != null) {
            animateMapToLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Turning a provider on re-reads the cached fixes and moves the camera if one exists.
     */
    @Override
    public void onProviderEnabled(String provider) {
        Location location = getMyLastKnownLocation();
        animateMapToLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
