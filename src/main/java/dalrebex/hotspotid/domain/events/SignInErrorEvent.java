package dalrebex.hotspotid.domain.events;

/**
 * @class SignInErrorEvent
 * */
public class SignInErrorEvent extends BaseEvent {
    public String name;
    public String message;

    /**
     * Error code from the sign-in response.
     */
    public int code;

    public SignInErrorEvent() {
        //nothing to do here
    }
}
