package dalrebex.hotspotid.domain.events;

/**
 * @class SignOutEvent
 * Event to signal a signout
 */
public class SignOutEvent extends BaseEvent {
    public SignOutEvent(){
        //nothing to do here
    }
}
