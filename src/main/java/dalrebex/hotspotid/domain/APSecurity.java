package dalrebex.hotspotid.domain;

import android.net.wifi.ScanResult;

import dalrebex.hotspotid.R;

/**
 * Provides helper functions for working with Access Point security.
 */
public class APSecurity {

	/**
	 * Contains all possible types of Access Point security. These will be matched with
	 * Access Point security from the device.
	 */
	public enum SecurityType {

		WEP(R.string.apsecurity_wep),
		EAP(R.string.apsecurity_eap),
		PSK(R.string.apsecurity_psk),
		NONE(R.string.apsecurity_none);

		private int mAPSecurityText;

		SecurityType(int apSecurityText) {
			mAPSecurityText = apSecurityText;
		}
	}

	/**
	 * Contains all possible types of Pre-Shared Key Access Point security. These will be matched
	 * with Access Point security from the device.
	 */
	public enum PSKType {

		WPA_WPA2(R.string.apsecurity_psk_wpa12),
		WPA2(R.string.apsecurity_psk_wpa2),
		WPA(R.string.apsecurity_psk_wpa),
		NONE(R.string.apsecurity_psk_none);

		private int mAPPSKText;

		PSKType(int apPSKText) {
			mAPPSKText = apPSKText;
		}
	}

	/**
	 * Gets the type of security of the Access Point.
	 *
	 * @param scanResult the Access Point provided by Android.
	 * @return the type of security of the Access Point.
	 */
	public static SecurityType getType(ScanResult scanResult) {
		return getType(scanResult.capabilities);
	}

	/**
	 * Gets the type of security of the Access Point.
	 *
	 * @param capabilities the string from the Access Point provided by Android.
	 * @return the type of security of the Access Point.
	 */
	public static SecurityType getType(String capabilities) {
		// The capabilities is an empty string if the Access Point is open
		SecurityType securityType = SecurityType.NONE;

		// A null capabilities string is treated like an open network and yields NONE.
		if (capabilities != null) {
			// There is likely a WEP Access Point if this is true
			if (capabilities.contains("WEP")) {
				securityType = SecurityType.WEP;
			} else if (capabilities.contains("PSK")) {
				securityType = SecurityType.PSK;
			} else if (capabilities.contains("EAP")) {
				securityType = SecurityType.EAP;
			}
		}
		return securityType;
	}

	/**
	 * Gets the type of Pre-Shared Key security of the Access Point.
	 *
	 * @param scanResult the Access Point provided by Android.
	 * @return the type of security of the Access Point.
	 */
	private static PSKType getPSKType(ScanResult scanResult) {
		return getPSKType(scanResult.capabilities);
	}

	/**
	 * Gets the type of security of the Access Point.
	 *
	 * @param capabilities the string from the Access Point provided by Android.
	 * @return the type of security of the Access Point.
	 */
	private static PSKType getPSKType(String capabilities) {
		// The capabilities is an empty string if the Access Point is open
		PSKType pskType = PSKType.NONE;
		// A string with both "WPA-PSK" and "WPA2-PSK", e.g. "[WPA-PSK-CCMP][WPA2-PSK-CCMP]", gives
		// WPA_WPA2; only one of them gives WPA or WPA2.
		if (capabilities.contains("WPA-PSK")) {
			if (capabilities.contains("WPA2-PSK")) {
				pskType = PSKType.WPA_WPA2;
			} else {
				pskType = PSKType.WPA;
			}
		} else if (capabilities.contains("WPA2-PSK")) {
			pskType = PSKType.WPA2;
		}
		return pskType;
	}

	/**
	 * Gets the security text from the string of capabilities.
	 *
	 * @param capabilities the string from the Access Point.
	 * @return the string resource associated with the type of security.
	 */
	public static int getSecurityText(String capabilities) {
		return getType(capabilities).mAPSecurityText;
	}

	/**
	 * Gets the security text from the string of capabilities.
	 *
	 * @param capabilities the string from the Access Point.
	 * @return the string resource associated with the type of Pre-Shared Key security.
	 */
	public static int getPSKText(String capabilities) {
		return getPSKType(capabilities).mAPPSKText;
	}
}
