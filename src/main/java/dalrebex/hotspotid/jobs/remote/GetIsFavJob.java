package dalrebex.hotspotid.jobs.remote;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HIDUser;
import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.IsFavEvent;
import dalrebex.hotspotid.jobs.BaseRemoteJob;
import dalrebex.hotspotid.jobs.remote.callback.IsFavCallback;

import retrofit2.Call;

/**
 * Job for checking whether a certain access point is the user's favourite
 */
public class GetIsFavJob extends BaseRemoteJob {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    /**
     * The identifier of access point to check
     */
    private String mSSID;
    /**
     * The SSID and BSSID together identify the access point and are passed on to the callback.
     */
    private String mBSSID;

    /**
     * The currently enqueued request
     */
    private Call<IsFavEvent> mRequest;

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    /**
     * Creates new GetIsFavJob job with specified accees point identifier.
     *
     * @param ssid Access point's network name
     * @param bssid Access point's unique identifier
     */
    public GetIsFavJob(String ssid, String bssid) {
        // The token is made at construction time, even if the request is never sent.
        super(GetIsFavJob.class.getSimpleName());

        mSSID  = ssid;
        mBSSID = bssid;
        // Creating a GET call for fav resource
        mRequest = mAPI.getIsFavourite(HotspotIDApp.generateAccessToken(), mSSID, mBSSID);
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
        logger.d("Checking if user session is still valid...");
        // The session is checked at run time; if the user is logged out, the job ends without
        // sending the call.
        if (HIDUser.isLoggedIn()) {
            logger.d("User session is VALID");
            logger.d("Enqueueing request");
            // Just enqueue this request
            mRequest.enqueue(new IsFavCallback(mIdentifier, mSSID, mBSSID));
        } else {
            logger.d("User session is INVALID -> no point to send the request");
            // Do nothing ...
        }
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
