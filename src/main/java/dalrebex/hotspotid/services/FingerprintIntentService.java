/*
 * Builds and uploads a fingerprint of the connected access point on the IntentService worker
 * thread. onHandleIntent shows a progress notification, then gathers the scan result, DHCP info,
 * nearby networks, external IP and ISP through blocking API calls, and the device location when
 * sharing is enabled. It merges these into a new AccessPoint and builds the postFingerprint
 * request. The new access point becomes the app-wide CurrentAP, keeping the previous one's
 * details, and a force refresh flag is stored. The request is enqueued with FingerprintCallback
 * only if Wi-Fi is still enabled; otherwise the progress notification turns into an error.
 */
package dalrebex.hotspotid.services;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import dalrebex.hotspotid.HIDNotifications;
import dalrebex.hotspotid.HIDPrefs;
import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.api.APIClient;
import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.domain.model.AccessPoint;
import dalrebex.hotspotid.domain.model.AccessPointLocation;
import dalrebex.hotspotid.domain.model.ExternalIP;
import dalrebex.hotspotid.domain.model.ExternalISP;
import dalrebex.hotspotid.jobs.remote.callback.FingerprintCallback;
import dalrebex.hotspotid.ui.Notifications;
import dalrebex.hotspotid.utils.HIDLogger;
import dalrebex.hotspotid.utils.HashID;

import retrofit2.Call;
import retrofit2.Response;

/**
 * FingerprintIntentService
 * <p/>
 * Intent Service that manages fingerprinting the connected access point.
 */
public class FingerprintIntentService extends IntentService
{
    /**
     * Only the two-argument getStartIntent sets this extra; when it is absent, the run counts as
     * automatic.
     */
    private static final String EXTRA_MANUAL = "dalrebex.hotspotid.extra.MANUAL_FINGERPRINT";

    /**
     * onHandleIntent gives this logger a per-run custom tag.
     */
    private final HIDLogger logger = new HIDLogger(this);

    /**
     * Wifi manager instance.
     */
    private WifiManager mWiFiManager;

    /**
     * Location provider criteria: low power, medium speed accuracy, no cost.
     */
    private final static Criteria PROVIDER_CRITERIA = new Criteria() {{
        // These settings run in an instance initializer of an anonymous Criteria subclass;
        // getLocation passes them to getBestProvider.
        setPowerRequirement(Criteria.POWER_LOW);
        setSpeedAccuracy(Criteria.ACCURACY_MEDIUM);
        setCostAllowed(false);
    }};

    /**
     * API client instance
     */
    private APIClient mAPI;

    /**
     * Android location manager
     */
    private LocationManager mLocManager;

    /**
     * Geocoder instance for reverse geocoding lookups.
     */
    private Geocoder mGeocoder;

    /**
     * WifiInfo of connected access point
     */
    public static final String EXTRA_WIFI_INFO = "dalrebex.hotspotid.extra.WIFI_INFO";

    /**
     * STARTING FingerprintIntentService
     *
     * @param wifiInfo AccessPoint WifiInfo to fingerprint.
     * @return Intent to commence fingerprint process.
     */
    public static Intent getStartIntent(WifiInfo wifiInfo)
    {
        // The intent is built from the application context, so callers need no Context; the
        // WifiInfo travels as a Parcelable extra.
        Intent i = new Intent(HotspotIDApp.getAppContext(), FingerprintIntentService.class);
        i.putExtra(EXTRA_WIFI_INFO, wifiInfo);
        return i;
    }

    /**
     * STARTING FingerprintIntentService
     * <p/>
     * Version used when manually triggering fingerprinting of new access point.
     *
     * @param wifiInfo AccessPoint WifiInfo to fingerprint.
     * @return Intent to commence fingerprint process.
     */
    public static Intent getStartIntent(WifiInfo wifiInfo, boolean manualFingerprint)
    {
        // Works like the one-argument version and also stores the manual flag, which sets
        // FingerprintTrigger.
        Intent i = new Intent(HotspotIDApp.getAppContext(), FingerprintIntentService.class);
        i.putExtra(EXTRA_WIFI_INFO, wifiInfo);
        i.putExtra(EXTRA_MANUAL, manualFingerprint);
        return i;
    }

    /**
     * FingerprintIntentService Constructor
     */
    public FingerprintIntentService() {
        // The name labels the IntentService worker thread, which handles intents one at a time, so
        // the blocking network calls below do not run on the main thread.
        super("FingerprintIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // The current time in milliseconds, encoded by HashID, tags this run's log lines and is
        // passed to FingerprintCallback, so later logs can be matched to this run.
        String identifier = new HashID().encode(System.currentTimeMillis());
        logger.setCustomTag(identifier);

        // Acquire a notification id from the notification manager.
        // It will be passed into the network request callback and used to
        // identify the requesting and later update the notification.
        int notification_id = HIDNotifications.getID();

        // Build the progress notification.
        logger.d("Displaying PROGRESS notification");
        // The same id is used later either for the error notification or by FingerprintCallback.
        HotspotIDApp.notify(notification_id, Notifications.getProgressNotification());

        logger.d("Started fingerprinting service.");

        // These fields are set for each intent, before any helper runs, because the helpers below
        // read them.
        mAPI = HotspotIDApp.getAPI();
        mWiFiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        mLocManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        // The default is false, so location is only collected after the user opts in.
        boolean isLocationSharingEnabled = HIDPrefs.getValue(HIDPrefs.KEY_VIEW_GENERAL_LOCSHARE, false);

        mGeocoder = new Geocoder(this, Locale.getDefault());

        logger.d("Gathering access point information");
        WifiInfo wifiInfo = intent.getParcelableExtra(EXTRA_WIFI_INFO);
        boolean isManual = intent.getBooleanExtra(EXTRA_MANUAL, false);
        // The result is null when the connected BSSID is not among the latest scan results.
        ScanResult scanResult = getScanResult(wifiInfo);
        DhcpInfo dhcpInfo = mWiFiManager.getDhcpInfo();

        String wifiContext = getWifiContext(wifiInfo);
        String externalIP = getExternalIp();
        String connectionISP = getISP();

        // When sharing is off, an empty location object is kept, so ap.update(apLocation) always
        // gets an object.
        AccessPointLocation apLocation = new AccessPointLocation();
        logger.d("Check if location sharing is enabled");
        if (isLocationSharingEnabled) {
            logger.d("Location sharing is enabled");
            apLocation = getLocation();
        }

        logger.d("Creating access point");

        AccessPoint ap = new AccessPoint();
        // The trigger comes from the EXTRA_MANUAL flag, which defaults to false.
        if (isManual) ap.FingerprintTrigger = "manual";
        else ap.FingerprintTrigger = "automatic";

        // Every source is merged into the same AccessPoint before the request below reads its
        // fields.
        ap.update(wifiInfo);
        ap.update(dhcpInfo);
        ap.update(scanResult);
        ap.update(apLocation);

        ap.Context = wifiContext;
        ap.ExternalIP = externalIP;
        ap.ISP = connectionISP;

        logger.d("Creating request object");
        // This only builds the Retrofit call and binds the field values now; nothing is sent until
        // enqueue runs below.
        Call<Fingerprint> request = mAPI.postFingerprint(
                HotspotIDApp.generateAccessToken(),
                ap.SSID,
                ap.BSSID,
                ap.Capabilities,
                ap.LocationData,
                ap.City,
                ap.Country,
                ap.Latitude,
                ap.Longitude,
                ap.PhoneID,
                ap.Model,
                ap.OSVersion,
                ap.ExternalIP,
                ap.ISP,
                ap.DHCP,
                ap.Gateway,
                ap.DNS1,
                ap.DNS2,
                ap.NATType,
                ap.RSSI,
                ap.Context,
                ap.FingerprintTrigger);

        // Set AccessPointDetails. Value extracted from the previous entry
        // in the active AccessPoint.
        logger.d("Passing on access point details");
        // The new AccessPoint has no details of its own yet, so the previous CurrentAP's details
        // are copied over.
        ap.APDetails = HotspotIDApp.CurrentAP.APDetails;

        logger.d("Updating the current access point");
        // The new access point is made app-wide before the upload result is known.
        HotspotIDApp.CurrentAP = ap;

        // Force a refresh of the list of available access points.
        logger.d("Current access point has changed. " +
                "Force a refresh of the access point list.");
        // The refresh is requested through a stored HIDPrefs flag rather than an event.
        HIDPrefs.putValue(HIDPrefs.KEY_FORCE_REFRESH, true);

        logger.d("Final check before enqueueing. Wifi might have been disabled while processing...");
        // Wi-Fi is checked again because gathering the data above can take long enough for it to
        // be switched off.
        if (mWiFiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            logger.d("Enqueueing request for " + ap.SSID);
            // The request runs asynchronously; the callback gets the run identifier, the
            // notification id and the access point to report the outcome.
            request.enqueue(new FingerprintCallback(identifier, notification_id, ap));
        } else {
            logger.d("Wifi is disabled. Nothing enqueued. -> Displaying ERROR notification");

            Notification err_notification = Notifications.getCurrentAccessPointErrorNotification();
            // Under the same id, the progress notification is replaced, so no separate progress
            // notification stays behind.
            HotspotIDApp.notify(notification_id, err_notification);
        }
    }

    /**
     * Extract ScanResult from list of scan results based on given WifiInfo.
     *
     * @param wifiInfo WifiInfo of access point to retrieve scan result for
     */
    private ScanResult getScanResult(WifiInfo wifiInfo)
    {
        logger.d("Getting access point scan result");
        // Stays null if no scan result matches.
        ScanResult result = null;
        List<ScanResult> results = mWiFiManager.getScanResults();

        // Results are matched by BSSID alone, since several networks can share one SSID; the first
        // match wins.
        for (ScanResult r : results) {
            if (wifiInfo.getBSSID().equals(r.BSSID)) {
                result = r;
                break;
            }
        }

        return result;
    }

    /**
     * Gather available information on the current WiFi environment.
     * This is used to establish a "WiFi fingerprint" of the current environment.
     *
     * @param wifiInfo WifiInfo of access point to exclude from WiFi scan result details.
     */
    private String getWifiContext(WifiInfo wifiInfo)
    {
        logger.d("Creating access point context information.");
        // Each other network's SSID maps to its level in dBm; for example, the own network plus
        // "Cafe" at -60 gives {"Cafe":-60}. Networks with the same SSID overwrite each other, so
        // the last one listed wins.
        List<ScanResult> results = mWiFiManager.getScanResults();
        JSONObject context = new JSONObject();

        try {
            for (ScanResult r : results) {
                if (!wifiInfo.getBSSID().equals(r.BSSID)) {
                    context.put(r.SSID, r.level);
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, but the entries added so far are still returned.
            e.printStackTrace();
        }

        return context.toString();
    }

    /**
     * Obtain the external IP through the API client.
     */
    private String getExternalIp()
    {
        logger.d("Attempting to obtain external IP");
        Call<ExternalIP> request = mAPI.getExternalIP();
        String ip;

        try {
            // execute() blocks this worker thread until the response arrives or an IOException is
            // thrown.
            Response<ExternalIP> response = request.execute();

            if (response.isSuccessful()) {
                ip = response.body().IP;
                logger.d("Got IP: "+ip);
            } else {
                ip = "0.0.0.0";
            }
        } catch (IOException e) {
            e.printStackTrace();
            logger.d("Failed");
            ip = "0.0.0.0";
        }

        return ip;
    }

    /**
     * Obtain the name of the ISP through the API client.
     */
    private String getISP()
    {
        logger.d("Attempting to obtain external ISP");
        Call<ExternalISP> request = mAPI.getISP();
        String isp;

        try {
            Response<ExternalISP> response = request.execute();

            if (response.isSuccessful()) {
                isp = response.body().ISP;
                logger.d("Got ISP: "+isp);
            } else {
                // An empty string stands for an unknown ISP, in the same cases as for the IP.
                isp = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            logger.d("Failed");
            isp = "";
        }

        return isp;
    }

    /**
     * Attempt to retrieve the device location information.
     *
     * Requires user to have enabled location sharing in preferences.
     */
    private AccessPointLocation getLocation()
    {
        logger.d("Attempting to get the location...");

        // The default object is returned when any check below fails, so the caller always receives
        // a location object.
        AccessPointLocation aploc = new AccessPointLocation();

        // Passing true limits the choice to enabled providers; null is returned if none matches.
        String provider = mLocManager.getBestProvider(PROVIDER_CRITERIA, true);
        logger.d("Using provider: " + provider);

        try {
            if (mLocManager != null) {
                if (provider != null) {

                    if (mLocManager.isProviderEnabled(provider)) {
                        logger.d("Getting last known location");
                        // Only the cached fix is read and no new location request is made, so the
                        // location may be old or missing.
                        Location location = mLocManager.getLastKnownLocation(provider);

                        if (location != null) {
                            logger.d("Processing location...");
                            // Coordinates are stored as strings; for example, 52.5 becomes "52.5".
                            aploc.Lat = String.valueOf(location.getLatitude());
                            aploc.Long = String.valueOf(location.getLongitude());
                            logger.d("Coordinates: " + aploc.getLocationData());

                            try {
                                logger.d("Attempting to obtain address.");

                                // At most one address is requested; an IOException here only loses
                                // the city and country, while the coordinates already set are
                                // kept.
                                List<Address> addresses =
                                        mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                                if (addresses != null && !addresses.isEmpty()) {
                                    aploc.City = addresses.get(0).getLocality();
                                    aploc.Country = addresses.get(0).getCountryName();

                                    logger.d("Address: " + aploc.City + " / " + aploc.Country);
                                } else {
                                    logger.w("Could not obtain address.");
                                }
                            } catch (IOException e) {
                                logger.w("Could not obtain address.");
                            }
                        } else {
                            logger.d("No last known location.");
                        }
                    } else {
                        logger.w("Location provider is not enabled. No location is provided.");
                    }
                } else {
                    logger.w("No location provider available.");
                }
            } else {
                logger.w("Location manager is null. No location is provided.");
            }
        } catch (SecurityException ex) {
            // Thrown when location permission is not granted; aploc is returned with whatever
            // fields were set before the exception.
            logger.e("Location access not permitted.", ex);
        }

        return aploc;
    }
}
