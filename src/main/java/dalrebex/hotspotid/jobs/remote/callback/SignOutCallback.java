package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.domain.events.SignOutEvent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Only logs the reply code; the local session is not touched here.
 */
public class SignOutCallback extends BaseCallback<SignOutEvent> {

    public SignOutCallback(String id) {
        super(SignOutCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<SignOutEvent> call, Response<SignOutEvent> response) {
        logger.d("Received response with code " + response.code());
    }

    @Override
    public void onFailure(Call<SignOutEvent> call, Throwable t) {

    }

}
