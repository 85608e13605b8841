/*
 * Posts the AccessPointDetails from a 2xx reply to the event bus, or a blank object from
 * AccessPointDetails.getBlankDetails for any other status. Subscribers therefore receive one
 * object for every HTTP answer. A network failure is only logged, and nothing is posted for it.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.model.AccessPointDetails;

import retrofit2.Call;
import retrofit2.Response;

public class GetAPCallback extends BaseCallback<AccessPointDetails> {

    public GetAPCallback(String id) {
        super(GetAPCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<AccessPointDetails> call, Response<AccessPointDetails> response) {
        logger.d("Received response with code " + response.code());

        if (response.isSuccessful()) {
            AccessPointDetails details = response.body();

            // details is read without a null check, so a 2xx reply must carry a body.
            logger.d("Received response for AP["+details.SSID+"/"+details.BSSID+"] with code "+response.code());

            logger.d("Posting event to bus");
            HotspotIDApp.getEventBus().post(details);
        } else {
            logger.d("Response not successful");
            HotspotIDApp.getEventBus().post(AccessPointDetails.getBlankDetails());
        }
    }

    @Override
    public void onFailure(Call<AccessPointDetails> call, Throwable th) {
        logger.e("Failed.", th);
    }

}
