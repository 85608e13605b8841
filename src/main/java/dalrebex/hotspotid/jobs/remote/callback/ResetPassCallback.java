/*
 * The reply body itself becomes the posted event. A non-2xx reply posts nothing, and so does a
 * network failure, so subscribers hear only of success.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.ResetPassEvent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Posts a successful answer, with the reset page's url, tagged with its HTTP status.
 */
public class ResetPassCallback extends BaseCallback<ResetPassEvent> {

    public ResetPassCallback(String id) {
        super(ResetPassCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<ResetPassEvent> call, Response<ResetPassEvent> response) {
        logger.d("Received response with code " + response.code());

        if (response.isSuccessful()) {
            ResetPassEvent event = response.body();
            // For example, a 200 reply is posted with http_status 200, while a 404 reply is only
            // logged above.
            event.http_status = response.code();
            HotspotIDApp.getEventBus().post(event);
        }
    }

    @Override
    public void onFailure(Call<ResetPassEvent> call, Throwable t) {

    }

}
