package dalrebex.hotspotid.domain.events;

/**
 * @class BaseEvent
 */
public class BaseEvent {

    /**
     * HTTP status of the response that produced the event, shared by every subclass.
     */
    public int http_status;

    public BaseEvent() {
        //nothing to do here
    }
}
