/*
 * Posts a successful metrics reply to the event bus as its own body, tagged with its HTTP status
 * and with the request id held by this callback. Replies are dropped while that id is negative. A
 * non-2xx reply or a network failure posts nothing.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.GetHotspotMetricsEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotspotMetricCallback implements Callback<GetHotspotMetricsEvent> {

    public static final String TAG = GetHotspotMetricCallback.class.getSimpleName();

    /**
     * Starts at 0 and is copied onto each posted event. After setReqId(-1), later replies are
     * ignored until a non-negative id is set again. Being atomic, it can be set and read from
     * different threads without locking.
     */
    private AtomicLong mReqId = new AtomicLong(0);

    public GetHotspotMetricCallback(){
        super();
    }

    public void setReqId(long reqId){
        mReqId.set(reqId);
    }

    @Override
    public void onResponse(Call<GetHotspotMetricsEvent> call, Response<GetHotspotMetricsEvent> response) {
        Log.d(TAG, "onResponse "+mReqId.get());
        if(mReqId.get() >= 0){
            if(response.isSuccessful()) {
                // Only successful responses are posted, as their body.
                GetHotspotMetricsEvent event = response.body();
                event.http_status = response.code();
                event.setReqId(mReqId.get());
                HotspotIDApp.getEventBus().post(event);
            }
        }
    }

    @Override
    public void onFailure(Call<GetHotspotMetricsEvent> call, Throwable t) {
        Log.d(TAG, "onFailure " + t.getMessage());
    }
}
