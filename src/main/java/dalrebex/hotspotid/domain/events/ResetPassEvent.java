package dalrebex.hotspotid.domain.events;

/**
 * @class ResetPassEvent
 * Event emitted to trigger the forgotten password flow
 */
public class ResetPassEvent extends BaseEvent {

    /**
     * Key constant for this event.
     */
    public static final String KEY_EVENT_RESETPASS = "hotspotid.keys.events.RESETPASS";

    public String url;

    /**
     * @constructor
     * Creates an instance of ResetPassEvent
     */
    public ResetPassEvent(){
        //nothing to do here
    }
}
