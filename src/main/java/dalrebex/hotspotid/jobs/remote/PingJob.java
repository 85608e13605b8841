/*
 * Remote job that pings the backend and hands the string reply to a callback keyed by this job's
 * one-use identifier. The call is built in a field initializer, which runs after the base class
 * initializers have set mAPI, so the call exists before onRun enqueues it.
 */
package dalrebex.hotspotid.jobs.remote;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.jobs.BaseRemoteJob;
import dalrebex.hotspotid.jobs.remote.callback.PingCallback;

import retrofit2.Call;

/**
 * Job for performing a ping request to the host server.
 */
public class PingJob extends BaseRemoteJob {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    /**
     * The currently enqueued request
     */
    private Call<String> mRequest = mAPI.getPing();

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    public PingJob() {
        super(PingJob.class.getSimpleName());
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        logger.d("onAdded()");
    }

    /**
     * The queue calls this only once the network is available, because the base class requires it.
     */
    @Override
    public void onRun() throws Throwable {

        logger.d("onRun()");

        logger.d("Enqueueing request");

        // Just enqueue this request
        mRequest.enqueue(new PingCallback(mIdentifier));
    }

    @Override
    protected void onCancel(int cancelReason) {
        logger.w("Request canceled (" + cancelReason + ")");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Null sets no custom retry policy; a retry would also enqueue the same Retrofit call a
        // second time, which Retrofit refuses.
        return null;
    }

}
