package dalrebex.hotspotid.domain.events;

/**
 * @class CheckSessionEvent
 * Event to trigger a check for a valid session
 */
public class CheckSessionEvent extends BaseEvent {

    /**
     * Carries no data; its type alone is the signal.
     */
    public CheckSessionEvent() {
        //nothing to do here
    }
}
