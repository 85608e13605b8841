package dalrebex.hotspotid.domain.events;

/**
 * @class NoAccessPointDetailsEvent
 * Event emitted to signify the lack of stored access point details
 */
public class NoAccessPointDetailsEvent {
    /**
     * Does not extend BaseEvent, so it carries no http_status.
     */
    public NoAccessPointDetailsEvent() {
        //nothing to do here
    }
}
