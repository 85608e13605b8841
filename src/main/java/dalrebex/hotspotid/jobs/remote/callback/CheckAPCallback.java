package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.CheckAPEvent;
import dalrebex.hotspotid.utils.HIDLogger;

import retrofit2.Call;
import retrofit2.Response;

public class CheckAPCallback extends BaseCallback<CheckAPEvent> {

    /**
     * This private field hides the inherited logger, so this class logs without the custom id tag.
     */
    private HIDLogger logger = new HIDLogger(this);

    public CheckAPCallback(String id) {
        super(CheckAPCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<CheckAPEvent> call, Response<CheckAPEvent> response) {
        CheckAPEvent event = new CheckAPEvent();

        // The event carries no data: its HTTP status tells a known access point from an unknown one.
        event.http_status = response.code();
        HotspotIDApp.getEventBus().post(event);
    }

    @Override
    public void onFailure(Call<CheckAPEvent> call, Throwable t) {
        logger.e("Failed.",t);
    }
}
