package dalrebex.hotspotid.domain.events;

/**
 * @class WifiStateChangeEvent
 */
public class WifiStateChangeEvent extends BaseEvent {

    /**
     * Connected is the value 3; every other state counts as not connected.
     */
    private static final int WIFI_STATE_CONNECTED = 3;

    private final int mWifiState;

    /**
     * @constructor Creates an instance of WifiStateChangeEvent
     * @param state  the wifi state to set
     */
    public WifiStateChangeEvent(int state) {
        mWifiState = state;
    }

    /**
     * @property isConnected  a boolean flag indicating the current wifi state
     */
    public boolean isConnected() {
        return mWifiState == WIFI_STATE_CONNECTED;
    }
}
