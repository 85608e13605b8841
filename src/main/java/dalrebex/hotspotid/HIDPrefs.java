/*
 * Reads and writes typed values in the app's default SharedPreferences through the application
 * context that HotspotIDApp keeps, so no call works before HotspotIDApp.onCreate has set that
 * instance. Each key constant names one stored value, and HIDUser and HotspotIDApp build the
 * session and the install identifier on the string overloads.
 */
package dalrebex.hotspotid;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings and stored values, in the default shared preferences that the Settings
 * screen writes.
 */
public class HIDPrefs {

    public static final String KEY_VIEW_GENERAL_AUTOFP = "pref_general_autofp";
    public static final String KEY_VIEW_GENERAL_LOCSHARE = "pref_general_locshare";
    public static final String KEY_VIEW_SECURITY_VIBRATEONROGUE = "pref_security_vibrateonrogue";
    public static final String KEY_VIEW_SECURITY_WIFIOFFONROGUE = "pref_security_wifioffonrogue";
    public static final String KEY_FORCE_REFRESH = "force_refresh";
    public static final String KEY_APP_IDENTIFIER = "app_identifier";
    public static final String KEY_ACCOUNT_USERNAME = "account_username";
    public static final String KEY_ACCOUNT_EMAIL = "account_email";
    public static final String KEY_ACCOUNT_AUTHKEY = "account_authkey";

    /**
     * A key must keep one type, because reading it with the other type's getter throws
     * ClassCastException.
     */
    public static boolean getValue(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static String getValue(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    /**
     * @return the stored string, or null when there is none
     */
    public static String getValue(String key) {
        return getValue(key, null);
    }

    public static void putValue(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void putValue(String key, String value) {
        // apply() updates memory at once and writes to disk later, so a read right after sees the
        // value; a null value removes the key, which makes getValue(key) return null.
        getPrefs().edit().putString(key, value).apply();
    }

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(HotspotIDApp.getAppContext());
    }
}
