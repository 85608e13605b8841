/*
 * Job that fetches hotspot metrics over the network at high priority, outside the shared job
 * group. onAdded and onRun both call execute, and a non-null mRequest stops any call after the
 * first from sending a second request. Cancelling negates the request id held by the callback,
 * cancels the call and clears both fields, so a later execute would start a fresh request.
 */
package dalrebex.hotspotid.jobs.remote;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.api.APIClient;
import dalrebex.hotspotid.domain.events.GetHotspotMetricsEvent;
import dalrebex.hotspotid.jobs.Priority;
import dalrebex.hotspotid.jobs.remote.callback.GetHotspotMetricCallback;

import retrofit2.Call;

/**
 * Job for fetching the hotspot metrics.
 */
public class GetHotspotMetrics extends Job {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    public static final String JOBTAG = "JOBTAG";

    public static final String TAG = GetHotspotMetrics.class.getSimpleName();

    /**
     * A unique identifier
     */
    private long mReqId = 0;

    GetHotspotMetricCallback mCallback;

    /**
     * The currently enqueued request
     */
    Call<GetHotspotMetricsEvent> mRequest = null;

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    public GetHotspotMetrics() {
        // No groupBy here, so this job is not run one at a time with the HOTSPOT-ID group;
        // requireNetwork only delays onRun.
        super(new Params(Priority.HIGH).requireNetwork());
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        Log.d(TAG, "onAdded reqid=" + mReqId);
        // Because execute already runs here, the request goes out as soon as the job is added,
        // before the network requirement is checked.
        execute();
    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "onRun reqid=" + mReqId);
        execute();
    }

    private void execute() {

        // The null check keeps the onAdded and onRun paths from sending the request twice.
        if (mRequest != null)
            Log.d(TAG, "already executed reqid=" + mReqId);
        else
        {
            Log.d(TAG, "execute reqid=" + mReqId);

            // The time has come to initiate a new request
            mCallback = new GetHotspotMetricCallback();
            // The id is set before enqueue so the callback holds it when the response arrives.
            mCallback.setReqId(mReqId);

            // (1) Create a get call for hotspotMetrics resource
            APIClient api = HotspotIDApp.getAPI();
            mRequest = api.getHotspotMetrics();

            // (2) Enqueue the request
            mRequest.enqueue(mCallback);
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        onCancel(cancelReason);
    }

    protected void onCancel(int cancelReason) {
        Log.d(TAG, "onCancel reqid=" + mReqId);

        if (mRequest != null)
        {
            // The callback's id is negated before cancel, because cancelling a Retrofit call can
            // report failure to the callback. Since mReqId stays 0 in this class, the negated
            // value is also 0.
            mCallback.setReqId(-mReqId);
            mCallback = null;
            mRequest.cancel();
            // Clearing mRequest lets execute build a new request if the job runs again.
            mRequest = null;
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

}
