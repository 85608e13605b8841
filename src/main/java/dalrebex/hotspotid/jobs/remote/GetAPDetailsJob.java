package dalrebex.hotspotid.jobs.remote;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.model.AccessPointDetails;
import dalrebex.hotspotid.jobs.BaseRemoteJob;
import dalrebex.hotspotid.jobs.remote.callback.GetAPCallback;

import retrofit2.Call;

/**
 * Job for fetching details about certain access point from the backend
 */
public class GetAPDetailsJob extends BaseRemoteJob {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    /**
     * The identifier of access point to obtain the details
     */
    private String mSSID;
    /**
     * The SSID and BSSID are sent together to identify the access point.
     */
    private String mBSSID;

    /**
     * The currently enqueued request
     */
    private Call<AccessPointDetails> mRequest;

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */
    public GetAPDetailsJob(String ssid, String bssid) {
        // Only the identifiers are kept here; the token and the call are made in onRun.
        super(GetAPDetailsJob.class.getSimpleName());

        mSSID  = ssid;
        mBSSID = bssid;
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        // Just left empty
    }

    /**
     * Building the call here means the token is made when the job runs, not when it was queued.
     */
    @Override
    public void onRun() throws Throwable {

        // The time has come - initiate a new request by:
        // (1) Generating the unique access token
        String accessToken = HotspotIDApp.generateAccessToken();

        // (2) Creating a GET call for ap resource
        this.mRequest = mAPI.getGetAP(accessToken, mSSID, mBSSID);

        // The SSID and BSSID appear in the debug log.
        logger.d("Requesting details for AP[" + mSSID + "/" + mBSSID + "]");

        // (3) Enqueueing the request
        this.mRequest.enqueue(new GetAPCallback(mIdentifier));

    }

    @Override
    protected void onCancel(int cancelReason) {
        logger.w("Request canceled (" + cancelReason + ").");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returning null leaves the retry decision to the job queue's default handling.
        return null;
    }

}
