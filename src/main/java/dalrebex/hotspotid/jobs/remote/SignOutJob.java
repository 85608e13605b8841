/*
 * Remote job that posts a sign-out using a fresh access token. The call is prepared in the
 * constructor and sent only from onRun, which enqueues it with a callback keyed by the job's
 * one-use identifier. The queue holds the job until the network is available and runs it in the
 * HOTSPOT-ID group at medium priority.
 */
package dalrebex.hotspotid.jobs.remote;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.SignOutEvent;
import dalrebex.hotspotid.jobs.BaseRemoteJob;
import dalrebex.hotspotid.jobs.remote.callback.SignOutCallback;

import retrofit2.Call;

/**
 * Job for performing the logout operation.
 */
public class SignOutJob extends BaseRemoteJob {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    /**
     * The currently enqueued request
     */
    private Call<SignOutEvent> mRequest;

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    public SignOutJob() {
        // mAPI is set by the base class initializers during super, so the call can be built right
        // after it.
        super(SignOutJob.class.getSimpleName());
        // (1) Creating a post call for signout resource
        mRequest = mAPI.postSignOut(HotspotIDApp.generateAccessToken());
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        logger.d("onAdded() -> ignored");
    }

    /**
     * A Retrofit call can be enqueued only once, so a second run of this job would make enqueue
     * throw.
     */
    @Override
    public void onRun() throws Throwable {

        logger.d("onRun()");
        logger.d("Enqueueing request");

        // Just enqueue this request
        mRequest.enqueue(new SignOutCallback(mIdentifier));
    }

    @Override
    protected void onCancel(int cancelReason) {
        logger.w("Request canceled (" + cancelReason + ").");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Null sets no custom retry policy, leaving the choice to the job queue.
        return null;
    }

}
