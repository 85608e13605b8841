package dalrebex.hotspotid;

import java.io.IOException;

/**
 * Test helper: fingerprints an access point on the server stand-in as the app's service posts it.
 */
public final class Hotspots {

    private Hotspots() { }

    /**
     * Posts one fingerprint with the given gateway and place; returns the server's verdict.
     */
    public static String fingerprint(String ssid, String bssid, String gateway, String lat, String lon,
                                     String city, String country) throws IOException {
        // Capabilities, device, address and ISP values are fixed; only SSID, BSSID, gateway and
        // place vary, so a repeat with another gateway changes the traits.
        return HotspotIDApp.getAPI().postFingerprint(HotspotIDApp.generateAccessToken(), ssid, bssid,
                "[WPA2-PSK-CCMP][ESS]", "", city, country, lat, lon, "phone-1", "Pixel", "15",
                "203.0.113.9", "NetRange:203.0.113.0;", "192.168.1.1", gateway, "192.168.1.1",
                "8.8.8.8", "", "-50", "", "manual").execute().body().Status;
    }
}
