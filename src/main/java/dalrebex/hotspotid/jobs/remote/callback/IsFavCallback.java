/*
 * On a 2xx reply, the returned IsFavEvent is tagged with its HTTP status and with the SSID and
 * BSSID given at construction, then posted. A non-2xx reply is parsed into an APIError and logged,
 * and a network failure is logged, so neither of them reaches the bus.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.api.APIError;
import dalrebex.hotspotid.domain.events.IsFavEvent;
import dalrebex.hotspotid.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class IsFavCallback extends BaseCallback<IsFavEvent> {

    /**
     * Access point the favourite check was for. Both values overwrite whatever the body held, so
     * subscribers can match the event to an access point.
     */
    private String mSSID, mBSSID;

    public IsFavCallback(String id, String ssid, String bssid) {
        super(IsFavCallback.class.getSimpleName(), id);
        mSSID = ssid;
        mBSSID = bssid;
    }

    @Override
    public void onResponse(Call<IsFavEvent> call, Response<IsFavEvent> response) {
        logger.d("Received response with code " + response.code());

        if (response.isSuccessful()) {
            logger.d("Response successful");
            IsFavEvent event = response.body();

            event.http_status = response.code();
            event.ssid = mSSID; event.bssid = mBSSID;

            logger.d("Posting event to bus");
            HotspotIDApp.getEventBus().post(event);
        } else {
            logger.w("Response not successful");
            // The parsed error is only logged; subscribers hear nothing about a failed check.
            APIError error = ErrorUtils.parseError(response);
            logger.e(error);
        }
    }

    @Override
    public void onFailure(Call<IsFavEvent> call, Throwable t) {
        logger.e("Failed.", t);
    }
}
