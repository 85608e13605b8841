package dalrebex.hotspotid.utils;

import java.util.regex.Pattern;

/**
 * The sign-up form's rules.
 */
public class Utils {

    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_]{3,20}");
    /**
     * Exactly one @ with no spaces, and at least one dot after it.
     */
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /**
     * @return true for 3 to 20 letters, digits or underscores
     */
    public static boolean isValidUsername(String username) {
        // matches() requires the whole input to fit, so the pattern needs no anchors.
        return USERNAME.matcher(username).matches();
    }

    /**
     * @return true for an address of the form name@domain.tld
     */
    public static boolean isValidEMail(String email) {
        return EMAIL.matcher(email).matches();
    }

    /**
     * @return true for at least 6 characters
     */
    public static boolean isValidPassword(String password) {
        // Counts UTF-16 chars. A null password throws NullPointerException.
        return password.length() >= 6;
    }
}
