package dalrebex.hotspotid.jobs.local;

import android.net.wifi.WifiManager;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.jobs.BaseLocalJob;

/**
 * Job sending request for scan of available access points.
 * Usable only when Wifi is turned ON on the device.
 */
public class ScanAccessPointsJob extends BaseLocalJob {

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    public ScanAccessPointsJob() {
        super(ScanAccessPointsJob.class.getSimpleName());
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        logger.d("onAdded()");
    }

    @Override
    public void onRun() throws Throwable {

        logger.d("onRun()");

        // (1) Getting instance of wifi manager
        logger.d("Getting WifiManager");
        // WifiManager.startScan only takes effect when Wifi is enabled.
        WifiManager wifiManager = HotspotIDApp.getWifiManager();

        // (2) Checking if the Wifi on the device is turned on
        logger.d("Checking if the Wifi is turned on...");
        // Any other state, including enabling or disabling, counts as off and skips the scan.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            logger.d("Wifi is ENABLED");
            // (3) Triggering scan
            logger.d("Triggering scan for available access points");
            // This only asks for a scan; any results come back later through the system, not
            // through this job.
            wifiManager.startScan();
        }

        // (4) Otherwise
        else {
            logger.d("Wifi is DISABLED");
            // (5) Do nothing
        }

    }

    @Override
    protected void onCancel(int cancelReason) {
        logger.w("Request canceled (" + cancelReason + ")");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returning null leaves the retry decision to the job queue's default handling.
        return null;
    }

}
