package dalrebex.hotspotid.domain.events;

/**
 * @class CheckAPEvent
 * Event to trigger a check of an access point
 */
public class CheckAPEvent extends BaseEvent {

    /**
     * Carries no data; its type alone is the signal.
     */
    public CheckAPEvent(){
        //nothing to do here
    }
}
