package dalrebex.hotspotid.domain.events;

/**
 * @class IsFavEvent
 */
public class IsFavEvent extends BaseEvent {
    /**
     * Gson skips transient fields, so ssid and bssid are kept only locally and never sent or read
     * in JSON.
     */
    public boolean fav;

    /**
     * @field ssid used internally to pass through the network name
     */
    public transient String ssid;

    /**
     * @field bssid used internally to pass through the network MAC
     */
    public transient String bssid;
}
