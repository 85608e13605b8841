/*
 * Remote job that posts to the alive endpoint to check the user's session. The call and its access
 * token are made in the constructor, so the token dates from when the job was created, not when it
 * runs. onRun only enqueues the call with a callback keyed by this job's one-use identifier, and
 * the result arrives asynchronously through that callback.
 */
package dalrebex.hotspotid.jobs.remote;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.CheckSessionEvent;
import dalrebex.hotspotid.jobs.BaseRemoteJob;
import dalrebex.hotspotid.jobs.remote.callback.CheckSessionCallback;

import retrofit2.Call;

public class CheckSessionJob extends BaseRemoteJob {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    private Call<CheckSessionEvent> mRequest;


    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    public CheckSessionJob() {
        // super must run first: mAPI is set by the base class field initializers, and the call
        // below needs it.
        super(CheckSessionJob.class.getSimpleName());
        // (1) Creating a post call for alive resource
        mRequest = mAPI.postAlive(HotspotIDApp.generateAccessToken());
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        // Just left empty
    }

    /**
     * A Retrofit call can be enqueued only once, so a second run of the same job makes enqueue
     * throw.
     */
    @Override
    public void onRun() throws Throwable {

        logger.d("Enqueueing request");

        // Just enqueue this request
        mRequest.enqueue(new CheckSessionCallback(mIdentifier));
    }

    @Override
    protected void onCancel(int cancelReason) {
        logger.w("Request canceled (" + cancelReason + ").");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

}
