package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.domain.events.ResetPassEvent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Neither outcome of the reset request is acted on.
 */
public class ResetPassCallback extends BaseCallback<ResetPassEvent> {

    public ResetPassCallback(String id) {
        super(ResetPassCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<ResetPassEvent> call, Response<ResetPassEvent> response) {
    }

    @Override
    public void onFailure(Call<ResetPassEvent> call, Throwable t) {

    }

}
