/*
 * Posts a successful hotspots reply to the event bus as its own body, tagged with its HTTP status
 * and with the request id held by this callback. Replies are dropped while that id is negative. A
 * non-2xx reply posts nothing, and a network failure is silently dropped.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.GetHotspotsEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHotspotsCallback implements Callback<GetHotspotsEvent> {

    public static final String TAG = GetHotspotsCallback.class.getSimpleName();

    /**
     * Starts at 0 and is copied onto each posted event. A negative value set through setReqId,
     * such as -1, makes onResponse ignore replies.
     */
    private AtomicLong mReqId = new AtomicLong(0);

    public GetHotspotsCallback(){
        super();
    }

    public void setReqId(long reqId){
        mReqId.set(reqId);
    }

    @Override
    public void onResponse(Call<GetHotspotsEvent> call, Response<GetHotspotsEvent> response) {
        Log.d(TAG, "onResponse "+mReqId.get());
        if(mReqId.get() >= 0){
            if(response.isSuccessful()) {
                GetHotspotsEvent event = response.body();
                event.http_status = response.code();
                event.setReqId(mReqId.get());
                HotspotIDApp.getEventBus().post(event);
            }
        }
    }

    /**
     * Nothing is logged or posted, so callers get no sign of a network failure.
     */
    @Override
    public void onFailure(Call<GetHotspotsEvent> call, Throwable t) {

    }
}
