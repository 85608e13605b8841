package dalrebex.hotspotid.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Short identifiers made from numbers.
 */
public class HashID {

    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Starts at the clock's milliseconds, so ids from separate runs do not start over from the
     * same number.
     */
    private static final AtomicLong sCounter = new AtomicLong(System.currentTimeMillis());

    /**
     * @return an identifier that no other call returns
     */
    public static String generate() {
        return new HashID().encode(sCounter.incrementAndGet());
    }

    /**
     * @param number a number that is not negative
     * @return the number written with the 62 letters and digits
     */
    public String encode(long number) {
        StringBuilder id = new StringBuilder();
        // do-while, so 0 encodes as "0" rather than an empty string.
        do {
            // Each digit is put in front, so the most significant ends up first. Example: 62
            // encodes as "10".
            id.insert(0, ALPHABET.charAt((int) (number % ALPHABET.length())));
            number /= ALPHABET.length();
        } while (number > 0);
        return id.toString();
    }
}
