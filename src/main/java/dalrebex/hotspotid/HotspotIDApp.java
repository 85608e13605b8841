package dalrebex.hotspotid;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

import org.greenrobot.eventbus.EventBus;

import dalrebex.hotspotid.api.APIClient;
import dalrebex.hotspotid.api.converter.StringConverterFactory;
import dalrebex.hotspotid.domain.model.AccessPoint;
import dalrebex.hotspotid.jobs.remote.CheckSessionJob;
import dalrebex.hotspotid.utils.HashID;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the event bus, the job manager, the API client and the access point
 * the phone is connected to.
 */
public class HotspotIDApp extends Application {

    /**
     * The connected access point; never null, identified once {@link #hasCurrentAP()} is true.
     */
    public static AccessPoint CurrentAP;

    /**
     * Set when the next connection should not be fingerprinted.
     */
    public static boolean DoNotFingerprint;

    /**
     * Set in onCreate. Every static getter below dereferences it, so none may run before the
     * Application is created.
     */
    private static HotspotIDApp sInstance;

    private EventBus mEventBus;
    private JobManager mJobManager;
    private APIClient mAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, because HIDPrefs and the jobs reach the context through
        // it.
        sInstance = this;
        // A fresh, non-null object each time the process starts, so hasCurrentAP can read its
        // fields without a null check.
        CurrentAP = new AccessPoint();
        DoNotFingerprint = false;

        mEventBus = EventBus.builder().build();
        mJobManager = new JobManager(new Configuration.Builder(this).build());
        // Retrofit tries converter factories in the order they are added. The String converter
        // comes first so String bodies are not handed to Gson.
        mAPI = new Retrofit.Builder()
                .baseUrl(getString(R.string.api_base_url))
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIClient.class);

        // The identifier of this install is made once and kept.
        if (HIDPrefs.getValue(HIDPrefs.KEY_APP_IDENTIFIER) == null) {
            // Runs only on the first launch. Later launches keep the stored identifier.
            HIDPrefs.putValue(HIDPrefs.KEY_APP_IDENTIFIER, HashID.generate());
        }

        // A stored session is checked with the server, which may no longer know it.
        if (HIDUser.isLoggedIn()) {
            // Queued in the background so the check does not hold up onCreate.
            mJobManager.addJobInBackground(new CheckSessionJob());
        }
    }

    public static HotspotIDApp getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    public static EventBus getEventBus() {
        return sInstance.mEventBus;
    }

    public static JobManager getJobManager() {
        return sInstance.mJobManager;
    }

    public static APIClient getAPI() {
        return sInstance.mAPI;
    }

    /**
     * @return the token requests carry: the signed-in user's auth key, else this install's identifier
     */
    public static String generateAccessToken() {
        // When signed out, requests carry the install identifier set in onCreate.
        return HIDUser.isLoggedIn() ? HIDPrefs.getValue(HIDPrefs.KEY_ACCOUNT_AUTHKEY)
                : HIDPrefs.getValue(HIDPrefs.KEY_APP_IDENTIFIER);
    }

    public static WifiManager getWifiManager() {
        return (WifiManager) getAppContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * @return the version name from the manifest
     */
    public static String getAppVersion() {
        try {
            return sInstance.getPackageManager().getPackageInfo(sInstance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty string, never null, when the package lookup fails.
            return "";
        }
    }

    public static void notify(int id, Notification notification) {
        getNotificationManager().notify(id, notification);
    }

    public static void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

    /**
     * @return true when the current access point has been identified
     */
    public static boolean hasCurrentAP() {
        // Both fields must be set. A single one does not count as identified.
        return CurrentAP.SSID != null && CurrentAP.BSSID != null;
    }

    private static NotificationManager getNotificationManager() {
        return (NotificationManager) getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
