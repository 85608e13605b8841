package dalrebex.hotspotid.jobs.remote;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.CheckAPEvent;
import dalrebex.hotspotid.jobs.BaseRemoteJob;
import dalrebex.hotspotid.jobs.remote.callback.CheckAPCallback;

import retrofit2.Call;

/**
 * Job for checking a certain access point with the backend.
 */
public class CheckAccessPointJob extends BaseRemoteJob {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    /**
     * The currently enqueued request
     */
    private Call<CheckAPEvent> mRequest;

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    public CheckAccessPointJob(String apnName, String apnBssid) {
        // The token and the call are made at construction time, not when the job runs, so a job
        // that waits long in the queue still sends the token made when it was created.
        super(CheckAccessPointJob.class.getSimpleName());

        // Initiate a new request by:
        // (1) Generating the unique access token
        String accessToken = HotspotIDApp.generateAccessToken();
        // (2) Creating a get call for ap-check resource
        mRequest = mAPI.getCheckAP(accessToken, apnName, apnBssid);
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        logger.d("onAdded()");
    }

    /**
     * Enqueue returns at once; the result arrives later in CheckAPCallback, which is tagged with
     * this job's identifier.
     */
    @Override
    public void onRun() throws Throwable {

        // Just enqueue this request
        mRequest.enqueue(new CheckAPCallback(mIdentifier));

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
