package dalrebex.hotspotid.domain.events;

/**
 * @class RefreshListEvent
 * Event to trigger a refresh of the lists
 */
public class RefreshListEvent extends BaseEvent {

    /**
     * Carries no data; its type alone is the signal.
     */
    public RefreshListEvent() {
        //nothing to do here
    }
}
