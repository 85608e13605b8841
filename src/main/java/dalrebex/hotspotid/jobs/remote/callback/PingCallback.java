/*
 * Logs the status code of a ping reply, or the error of a network failure; nothing is posted and
 * no state changes.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import retrofit2.Call;
import retrofit2.Response;

public class PingCallback extends BaseCallback<String> {

    public PingCallback(String id){
        super(PingCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        logger.d("Received response with code "+response.code());
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        logger.e("Failed.", t);
    }
}
