/*
 * Checks lookups that need no server and no setup: how Wi-Fi capability strings map to security
 * and pre-shared-key text resources, how AccessPointLocation formats its coordinates, and how
 * ExternalISP reads named sections from its ISP text. Each test builds its own input and compares
 * results with assertEquals or assertNull.
 */
package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dalrebex.hotspotid.domain.APSecurity;
import dalrebex.hotspotid.domain.model.AccessPointLocation;
import dalrebex.hotspotid.domain.model.ExternalISP;

/**
 * Rules beneath jobs 4 and 8: APSecurity, the location text and the ISP properties.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainRulesTest {

    @Test
    public void securityTypeAndKeyTextFromCapabilities() {
        // Any string without a WEP, PSK or EAP tag counts as open and gives apsecurity_none. That
        // includes an empty string and null.
        assertEquals(R.string.apsecurity_wep, APSecurity.getSecurityText("[WEP][ESS]"));
        assertEquals(R.string.apsecurity_psk, APSecurity.getSecurityText("[WPA2-PSK-CCMP][ESS]"));
        assertEquals(R.string.apsecurity_eap, APSecurity.getSecurityText("[WPA2-EAP-CCMP][ESS]"));
        assertEquals(R.string.apsecurity_none, APSecurity.getSecurityText("[ESS]"));
        assertEquals(R.string.apsecurity_none, APSecurity.getSecurityText(""));
        assertEquals(R.string.apsecurity_none, APSecurity.getSecurityText(null));
        // WEP wins over PSK, and PSK over EAP.
        assertEquals(APSecurity.SecurityType.WEP, APSecurity.getType("[WEP][WPA-PSK-TKIP]"));
        assertEquals(APSecurity.SecurityType.PSK, APSecurity.getType("[WPA2-EAP-CCMP][WPA2-PSK-CCMP]"));

        // WPA and WPA2 PSK tags together give the combined text. An extra [WPS] tag leaves the WPA
        // answer unchanged, and an EAP-only string has no PSK kind.
        assertEquals(R.string.apsecurity_psk_wpa12, APSecurity.getPSKText("[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]"));
        assertEquals(R.string.apsecurity_psk_wpa, APSecurity.getPSKText("[WPA-PSK-TKIP][WPS][ESS]"));
        assertEquals(R.string.apsecurity_psk_wpa2, APSecurity.getPSKText("[WPA2-PSK-CCMP][ESS]"));
        assertEquals(R.string.apsecurity_psk_none, APSecurity.getPSKText("[WPA2-EAP-CCMP][ESS]"));
    }

    @Test
    public void locationTextNeedsBothCoordinatesAndFloorsToTwoDecimals() {
        AccessPointLocation location = new AccessPointLocation();
        // Lat alone is not enough: the text stays empty until Long is set too.
        location.Lat = "51.4789";
        assertEquals("", location.getLocationData());
        location.Long = "-0.123";
        // Each value is floored to two decimals. 51.4789 becomes 51.47, and -0.123 becomes -0.13
        // because flooring goes down, not toward zero. The N and E labels stay fixed whatever the
        // sign.
        assertEquals("[N 51.47°, E -0.13°]", location.getLocationData());
        location.Lat = null;
        assertEquals("", location.getLocationData());
        location.Lat = "10";
        // A whole number keeps one decimal, so "10" prints as 10.0.
        assertEquals("[N 10.0°, E -0.13°]", location.getLocationData());
    }

    @Test
    public void ispPropertiesAreReadFromTheirSections() {
        ExternalISP isp = new ExternalISP();
        // Sections are split on semicolons, and each one is key:value. The net range value keeps
        // its inner spaces and dash.
        isp.ISP = "NetRange:85.240.0.0 - 85.247.255.255;netname:TELEPAC;country:PT;address:85.241.3.7;country:ES";
        assertEquals("85.240.0.0 - 85.247.255.255", isp.getISPProperty(ExternalISP.Property.NET_RANGE));
        assertEquals("TELEPAC", isp.getISPProperty(ExternalISP.Property.NET_NAME));
        assertEquals("85.241.3.7", isp.getISPProperty(ExternalISP.Property.ADDRESS));
        // The first section with the key wins; keys are exact and unknown ones give null.
        assertEquals("PT", isp.getISPProperty(ExternalISP.Property.COUNTRY));
        assertNull(isp.getISPProperty("Country"));
        assertNull(isp.getISPProperty("city"));
    }
}
