/*
 * Keeps the signed-in session as three string preferences, and the auth key alone decides whether
 * a user is signed in.
 */
package dalrebex.hotspotid;

/**
 * The signed-in user's session, kept in the app's preferences.
 */
public class HIDUser {

    public static boolean isLoggedIn() {
        return HIDPrefs.getValue(HIDPrefs.KEY_ACCOUNT_AUTHKEY) != null;
    }

    public static void saveUserSession(String name, String email, String authKey) {
        HIDPrefs.putValue(HIDPrefs.KEY_ACCOUNT_USERNAME, name);
        HIDPrefs.putValue(HIDPrefs.KEY_ACCOUNT_EMAIL, email);
        HIDPrefs.putValue(HIDPrefs.KEY_ACCOUNT_AUTHKEY, authKey);
    }

    public static void removeUserSession() {
        // Writing null removes each key, so isLoggedIn turns false once the auth key is gone.
        HIDPrefs.putValue(HIDPrefs.KEY_ACCOUNT_USERNAME, null);
        HIDPrefs.putValue(HIDPrefs.KEY_ACCOUNT_EMAIL, null);
        HIDPrefs.putValue(HIDPrefs.KEY_ACCOUNT_AUTHKEY, null);
    }
}
