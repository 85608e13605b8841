package dalrebex.hotspotid.jobs.remote;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.PostFavEvent;
import dalrebex.hotspotid.domain.model.AccessPoint;
import dalrebex.hotspotid.jobs.BaseRemoteJob;
import dalrebex.hotspotid.jobs.remote.callback.PostFavCallback;

import retrofit2.Call;

/**
 * Job for toggling the favourite state of an access point.
 */
public class ToggleFavJob extends BaseRemoteJob {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    /**
     * The currently enqueued request
     */
    private Call<PostFavEvent> mRequest;

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    /**
     * Creates a new ToggleFavJob for specified access point.
     *
     * @param ap Instance of Access Point data model class
     */
    public ToggleFavJob(AccessPoint ap) {
        // The access point's fields are read at construction, so later changes to ap are not sent.
        super(ToggleFavJob.class.getSimpleName());
        // The current Favourite value is sent with the SSID and BSSID.
        mRequest = mAPI.postToggleFavourite(HotspotIDApp.generateAccessToken(), ap.SSID, ap.BSSID, ap.Favourite);
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        logger.d("onAdded() -> ignored");
    }

    @Override
    public void onRun() throws Throwable {

        // Enqueuing is asynchronous; the result arrives in PostFavCallback.
        logger.d("onRun()");
        logger.d("Enqueueing request");

        // Just enqueue this request
        mRequest.enqueue(new PostFavCallback(mIdentifier));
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
