/*
 * Turns a sign-in reply into stored session state and bus events. A 2xx reply saves the name,
 * email and auth key from its body through HIDUser, then posts the body. Any other status removes
 * the stored session and posts the parsed APIError as a sticky event. A network failure posts a
 * sticky APIError holding only the exception message and leaves the session as it is.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.HIDUser;
import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.api.APIError;
import dalrebex.hotspotid.domain.events.SignInEvent;
import dalrebex.hotspotid.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Response;

public class SignInCallback extends BaseCallback<SignInEvent> {

    public SignInCallback(String id) {
        super(SignInCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<SignInEvent> call, Response<SignInEvent> response) {
        logger.d("Received response with code " + response.code());

        if (response.isSuccessful()) {
            logger.d("Authentication successful -> saving account data");
            SignInEvent event = response.body();

            // Saving the user's session to the app
            HIDUser.saveUserSession(event.name, event.email, event.auth_key);

            logger.d("Posting event to bus.");
            HotspotIDApp.getEventBus().post(event);
        } else {
            logger.d("Authentication call failed -> removing account data");
            // Removing the session means a rejected attempt, such as a 401, never leaves an
            // earlier user signed in.
            HIDUser.removeUserSession();

            logger.d("Posting error event to bus.");
            // Posting it sticky keeps the error on the bus, so a subscriber that registers after
            // the post still receives the latest one.
            HotspotIDApp.getEventBus().postSticky(ErrorUtils.parseError(response));
        }
    }

    @Override
    public void onFailure(Call<SignInEvent> call, Throwable t) {
        // A network failure is posted as an error, so it reaches the UI.
        logger.e("Failed.", t);
        APIError error = new APIError();
        error.message = t.getMessage();
        HotspotIDApp.getEventBus().postSticky(error);
    }
}
