package dalrebex.hotspotid.domain.events;

/**
 * @class SignInEvent
 */
public class SignInEvent extends BaseEvent {
    public String name;
    public String message;

    public String email;
    /**
     * Auth key returned on successful sign-in.
     */
    public String auth_key;

    public int code;

    public SignInEvent() {
        //nothing to do here
    }
}
