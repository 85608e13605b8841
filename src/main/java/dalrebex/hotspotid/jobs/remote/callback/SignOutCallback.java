/*
 * Any HTTP answer, even an error status such as 500, removes the local session, since the status
 * is never checked and the body is never read. A network failure leaves the session in place and
 * posts nothing.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.HIDUser;
import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.SignOutEvent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Ends the local session on the server's answer and posts a SignOutEvent with its HTTP status.
 */
public class SignOutCallback extends BaseCallback<SignOutEvent> {

    public SignOutCallback(String id) {
        super(SignOutCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<SignOutEvent> call, Response<SignOutEvent> response) {
        logger.d("Received response with code " + response.code());

        // Removal comes before the post, so subscribers already find the user signed out when they
        // handle the event.
        HIDUser.removeUserSession();
        SignOutEvent event = new SignOutEvent();
        event.http_status = response.code();
        HotspotIDApp.getEventBus().post(event);
    }

    @Override
    public void onFailure(Call<SignOutEvent> call, Throwable t) {

    }

}
