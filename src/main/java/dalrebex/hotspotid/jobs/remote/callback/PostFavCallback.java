package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.domain.events.PostFavEvent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Only logs that a reply came; the response and network failures post nothing.
 */
public class PostFavCallback extends BaseCallback<PostFavEvent> {

    public PostFavCallback(String id) {
        super(PostFavCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<PostFavEvent> call, Response<PostFavEvent> response) {
        logger.d("Toggle favourite callback running");
    }

    @Override
    public void onFailure(Call<PostFavEvent> call, Throwable t) {

    }

}
