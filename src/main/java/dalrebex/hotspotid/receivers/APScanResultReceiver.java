package dalrebex.hotspotid.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.ScanAccessPointsEvent;
import dalrebex.hotspotid.domain.model.AccessPoint;
import dalrebex.hotspotid.jobs.remote.GetAPDetailsJob;
import dalrebex.hotspotid.jobs.remote.GetIsFavJob;
import dalrebex.hotspotid.utils.HIDLogger;

/**
 * AccessPointScanResultBroadcastReceiver
 *
 * BroadcastReceiver that is triggered when a WiFi Scan has finished.
 */
public class APScanResultReceiver extends BroadcastReceiver
{
    private HIDLogger logger = new HIDLogger(this);

    private WifiManager mWifiManager;
    private LinkedList<AccessPoint> mAPList;

    /**
     * APScanResultReceiver Constructor
     */
    public APScanResultReceiver()
    {
        mWifiManager = HotspotIDApp.getWifiManager();
        mAPList = new LinkedList<>();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Scan results are read when the broadcast arrives, so the list reflects the scan that
        // just finished rather than one taken at construction time.
        List<ScanResult> results = mWifiManager.getScanResults();

        // The list is replaced rather than appended to, so access points that dropped out of the
        // last scan disappear from the posted event.
        mAPList = buildAccessPointList(results);
        sortBySignalStrength();

        // Details are requested for every scan result, including the connected access point that
        // the list itself leaves out.
        requestAccessPointDetails(results);

        // Subscribers receive the list already sorted and without the connected access point.
        HotspotIDApp.getEventBus().post(new ScanAccessPointsEvent(mAPList));
    }

    /**
     * Requests additional details for all available access points.
     *
     * @param results Scan results to retrieve access point information from
     */
    private void requestAccessPointDetails(List<ScanResult> results)
    {
        for (ScanResult result : results) {
            logger.d("Requesting details for AP[" + result.SSID + "/" + result.BSSID + "]");
            HotspotIDApp.getJobManager().addJobInBackground(new GetAPDetailsJob(result.SSID, result.BSSID));
            HotspotIDApp.getJobManager().addJobInBackground(new GetIsFavJob(result.SSID, result.BSSID));
        }
    }

    /**
     * Returns a {@link List} of available {@link AccessPoint} from a {@link List} of {@link ScanResult}.
     *
     * @param results Result set to extract active access point details from
     * @return Available access points
     */
    private LinkedList<AccessPoint> buildAccessPointList(List<ScanResult> results)
    {
        logger.d("Building access point list");
        LinkedList<AccessPoint> aplist = new LinkedList<>();

        logger.d("Parsing scan results");
        for (ScanResult result : results) {

            AccessPoint ap = new AccessPoint();
            ap.BSSID = result.BSSID;
            ap.SSID = result.SSID;
            ap.Capabilities = result.capabilities;
            // The raw level in dBm is mapped onto five buckets, 0 to 4, so comparisons are between
            // buckets and not between exact readings.
            ap.SignalStrength = WifiManager.calculateSignalLevel(result.level, 5);
            ap.Frequency = result.frequency;
            ap.APDetails = null;

            logger.d("Checking if access point " + ap.SSID + " is connected");
            // Whether a scanned access point matches the connected one is decided by
            // AccessPoint.equals; a match is kept out of the available list.
            if (!ap.equals(HotspotIDApp.CurrentAP)) {
                logger.d("AP is not connected -> adding to available APs list");
                aplist.add(ap);
            } else {
                logger.d("AP is connected -> ignored");
                // The match can also hold when CurrentAP is null, so the update only runs once a
                // current access point exists.
                if (HotspotIDApp.hasCurrentAP()) {
                    HotspotIDApp.CurrentAP.update(result);
                }
            }
        }

        logger.d("Done");
        return aplist;
    }

    /**
     * Sort {@link AccessPoint} list by signal strength in decreasing order (strongest signals first).
     */
    private void sortBySignalStrength()
    {
        // The comparator puts higher buckets first. Collections.sort is stable, so access points
        // in the same bucket keep their scan order.
        Collections.sort(mAPList, new Comparator<AccessPoint>() {
            @Override
            public int compare(AccessPoint lhs, AccessPoint rhs)
            {
                // Comparing with explicit branches rather than subtraction always returns -1, 0 or
                // 1 and cannot overflow.
                return lhs.SignalStrength > rhs.SignalStrength ? -1 : (lhs.SignalStrength < rhs.SignalStrength) ? 1 : 0;
            }
        });
    }
}
