/*
 * Checks whether the server still accepts the stored session. Any non-2xx reply, such as 401 or
 * 500, removes the session through HIDUser, while a 2xx reply keeps it. A CheckSessionEvent
 * carrying no data is posted after every HTTP answer and after a network failure, so the UI
 * refreshes in each case.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.HIDUser;
import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.CheckSessionEvent;

import retrofit2.Call;
import retrofit2.Response;

public class CheckSessionCallback extends BaseCallback<CheckSessionEvent> {

    public CheckSessionCallback(String id) {
        super(CheckSessionCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<CheckSessionEvent> call, Response<CheckSessionEvent> response) {
        logger.d("Received response with code " + response.code());

        // isSuccessful holds only for codes 200 to 299, so a redirect code also ends the session.
        if(response.isSuccessful()) {
            logger.d("Session is still alive.");
        } else {
            logger.d("Session is not alive -> Removing user session");
            HIDUser.removeUserSession();
        }

        logger.d("Posting event to update the UI");
        HotspotIDApp.getEventBus().post(new CheckSessionEvent());
    }

    @Override
    public void onFailure(Call<CheckSessionEvent> call, Throwable t) {
        logger.e("Failed.",t);

        // No answer came, so the session may still be alive: it is kept.
        logger.d("Posting CheckSessionEvent");
        HotspotIDApp.getEventBus().post(new CheckSessionEvent());
    }
}
