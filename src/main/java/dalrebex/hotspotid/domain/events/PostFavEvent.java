package dalrebex.hotspotid.domain.events;

/**
 * @class PostFavEvent
 * Event to signal a change in favourite status for an access point
 */
public class PostFavEvent extends BaseEvent {
    /**
     * Carries no data; its type alone is the signal.
     */
    public PostFavEvent() {
        //nothing to do here
    }
}
