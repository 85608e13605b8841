/*
 * Part of the device's stand-in: Robolectric's Wi-Fi shadow gives every access point one signal
 * level; this shadow hands the level back to Android's own formula, so that a phone's readings
 * differ as on a device. Named in src/test/resources/robolectric.properties, so it is in force for
 * the launcher and the tests.
 */
package dalrebex.hotspotid.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Robolectric's Wi-Fi shadow with Android's signal levels.
 */
@Implements(WifiManager.class)
public class SignalLevels extends ShadowWifiManager {

    @Implementation
    protected static int calculateSignalLevel(int rssi, int numLevels) {
        return reflector(Levels.class).calculateSignalLevel(rssi, numLevels);
    }

    @ForType(WifiManager.class)
    interface Levels {
        @Static
        @Direct
        int calculateSignalLevel(int rssi, int numLevels);
    }
}
