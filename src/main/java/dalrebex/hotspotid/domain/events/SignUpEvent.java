/*
 * Carries sign-up result fields (name, message, status and code) plus http_status from BaseEvent,
 * and defines a string key constant.
 */
package dalrebex.hotspotid.domain.events;

/**
 * @class SignUpEvent
 */
public class SignUpEvent extends BaseEvent {

    public static final String KEY_EVENT_SIGNUP = "hotspotid.keys.events.SIGNUP";

    public String name;
    public String message;

    public int status;

    public int code;

    public SignUpEvent() {
        //nothing to do here
    }
}
