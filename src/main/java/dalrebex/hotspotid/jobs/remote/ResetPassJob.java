/*
 * Remote job that posts a password reset for the current user. No user details are passed: the
 * only argument is an access token generated in the constructor, so the request and its token are
 * fixed when the job is created. Running the job only enqueues that call with a callback keyed by
 * the job's one-use identifier, and the outcome reaches the app through that callback.
 */
package dalrebex.hotspotid.jobs.remote;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.ResetPassEvent;
import dalrebex.hotspotid.jobs.BaseRemoteJob;
import dalrebex.hotspotid.jobs.remote.callback.ResetPassCallback;

import retrofit2.Call;

/**
 * Job for resetting current password for current user.
 */
public class ResetPassJob extends BaseRemoteJob {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    /**
     * The currently enqueued request
     */
    private Call<ResetPassEvent> mRequest;

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    public ResetPassJob() {
        // super runs first so that mAPI, set by the base class initializers, is ready for the call
        // below.
        super(ResetPassJob.class.getSimpleName());
        // (1) Creating a post call for reset resource
        mRequest = mAPI.postResetPassword(HotspotIDApp.generateAccessToken());
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        logger.d("onAdded()");
    }

    /**
     * A Retrofit call can be enqueued only once, so this succeeds on the first run only.
     */
    @Override
    public void onRun() throws Throwable {

        logger.d("onRun()");

        logger.d("Enqueueing request");

        // Just enqueue this request
        mRequest.enqueue(new ResetPassCallback(mIdentifier));
    }

    @Override
    protected void onCancel(int cancelReason) {
        logger.w("Request canceled (" + cancelReason + ")");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Null sets no custom retry policy, leaving the choice to the job queue.
        return null;
    }

}
