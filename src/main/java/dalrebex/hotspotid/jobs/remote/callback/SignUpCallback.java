/*
 * A 2xx reply posts its body as the SignUpEvent, with its HTTP status set. Any other status posts
 * the APIError parsed from the reply as a sticky event. No user session is saved or removed here.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.api.APIError;
import dalrebex.hotspotid.domain.events.SignUpEvent;
import dalrebex.hotspotid.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class SignUpCallback extends BaseCallback<SignUpEvent> {

    public SignUpCallback(String id){
        super(SignUpCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<SignUpEvent> call, Response<SignUpEvent> response) {
        logger.d("Received response with code " + response.code());

        if (response.isSuccessful()) {
            SignUpEvent event = response.body();

            event.http_status = response.code();

            HotspotIDApp.getEventBus().post(event);
        } else {
            logger.d("Posting error event to bus.");
            // The error is posted sticky, so a screen that registers after the post still gets it.
            HotspotIDApp.getEventBus().postSticky(ErrorUtils.parseError(response));
        }
    }

    @Override
    public void onFailure(Call<SignUpEvent> call, Throwable t) {
        logger.e("Failed.", t);
        // No answer came: the failure is posted as an error, so the form stops waiting.
        APIError error = new APIError();
        error.message = t.getMessage();
        HotspotIDApp.getEventBus().postSticky(error);
    }

}
