package dalrebex.hotspotid.domain;

/**
 * Wi-Fi frequencies and their channels.
 */
public class APFrequency {

    /**
     * @param frequency a frequency in MHz
     * @return its channel in the 2.4 GHz or 5 GHz band, or -1 for any other frequency
     */
    public static int getChannel(int frequency) {
        // Channel 14 sits 12 MHz above channel 13, off the 5 MHz grid, so it is matched on its
        // own.
        if (frequency == 2484) {
            return 14;
        }
        if (frequency >= 2412 && frequency <= 2472) {
            // Example: 2437 MHz gives (2437 - 2407) / 5 = 6.
            return (frequency - 2407) / 5;
        }
        if (frequency >= 5035 && frequency <= 5895) {
            // Example: 5180 MHz gives (5180 - 5000) / 5 = 36.
            return (frequency - 5000) / 5;
        }
        return -1;
    }
}
