/*
 * Any HTTP answer, 2xx or not, produces a fresh event whose only data is the status code; the
 * reply body is never read.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.PostFavEvent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Posts a PostFavEvent with the reply's HTTP status; network failures post nothing.
 */
public class PostFavCallback extends BaseCallback<PostFavEvent> {

    public PostFavCallback(String id) {
        super(PostFavCallback.class.getSimpleName(), id);
    }

    @Override
    public void onResponse(Call<PostFavEvent> call, Response<PostFavEvent> response) {
        logger.d("Toggle favourite callback running");

        // Building the event here, instead of taking the body, means a reply with an error status
        // such as 404 still produces one.
        PostFavEvent event = new PostFavEvent();
        event.http_status = response.code();
        HotspotIDApp.getEventBus().post(event);
    }

    @Override
    public void onFailure(Call<PostFavEvent> call, Throwable t) {

    }

}
