/*
 * Job that asks the backend for hotspots inside a map viewport given by its south-west and
 * north-east corners. The constructor stores the caller's request id and the four bounds and tags
 * the job with JOBTAG and the id as text, so the queue can find or cancel it by tag. onAdded and
 * onRun both call execute, which builds and enqueues one Retrofit call whose callback carries the
 * id; a non-null mRequest blocks a second send. onCancel negates the callback's id, cancels the
 * call and resets both fields.
 */
package dalrebex.hotspotid.jobs.remote;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.api.APIClient;
import dalrebex.hotspotid.domain.events.GetHotspotsEvent;
import dalrebex.hotspotid.jobs.Priority;
import dalrebex.hotspotid.jobs.remote.callback.GetHotspotsCallback;

import retrofit2.Call;

public class GetHotspots extends Job {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    public static final String JOBTAG = "JOBTAG";

    public static final String TAG = GetHotspots.class.getSimpleName();

    /**
     * A unique identifier
     */
    private long mReqId = 0;

    GetHotspotsCallback mCallback;

    /**
     * The currently enqueued request
     */
    Call<GetHotspotsEvent> mRequest;

    /**
     * The boundaries of the viewport
     */
    private double mSwLat;
    private double mSwLong;
    private double mNeLat;
    private double mNeLong;

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    public GetHotspots(long reqId, double swLat, double swLong, double neLat, double neLong) {
        // Medium priority and no group; a request id of 42, for example, gives the tags "JOBTAG"
        // and "42".
        super(new Params(Priority.MID)
                .requireNetwork()
                .addTags(JOBTAG, "" + reqId));

        Log.d(TAG, "created job  reqid=" + reqId);

        mReqId = reqId;

        mSwLat = swLat;
        mSwLong = swLong;
        mNeLat = neLat;
        mNeLong = neLong;

        // Starting at null lets the first execute call send the request.
        mRequest = null;
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        Log.d(TAG, "onAdded reqid=" + mReqId);
        // Sending from onAdded puts the request out as soon as the job is queued, before the
        // network requirement is checked.
        execute();
    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "onRun reqid=" + mReqId);
        execute();
    }

    private void execute() {

        // Whichever of onAdded and onRun comes second only logs here.
        if (mRequest != null)
            Log.d(TAG, "already executed reqid=" + mReqId);
        else
        {
            Log.d(TAG, "execute reqid=" + mReqId);

            // The time has come to initiate a new request, by:
            mCallback = new GetHotspotsCallback();
            mCallback.setReqId(mReqId);

            // (1) Creating a get call for hotspot resource
            APIClient api = HotspotIDApp.getAPI();
            // Bounds are passed in the order south-west latitude, south-west longitude, north-east
            // latitude, north-east longitude.
            mRequest = api.getHotspots(mSwLat, mSwLong, mNeLat, mNeLong);

            // (2) Enqueueing the request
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
            // The id is negated before cancel, because cancelling an enqueued Retrofit call
            // reports failure to its callback; an id of 42 becomes -42, while an id of 0 stays 0.
            mCallback.setReqId(-mReqId);
            mCallback = null;
            mRequest.cancel();
            // After the reset, a later execute would build and send a new request.
            mRequest = null;
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

}
