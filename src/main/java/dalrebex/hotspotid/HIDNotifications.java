package dalrebex.hotspotid;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out notification ids.
 */
public class HIDNotifications {

    /**
     * Ids start at 1: the counter starts at 0 and is incremented before each use. It starts again
     * from 1 in each new process.
     */
    private static final AtomicInteger sLastId = new AtomicInteger(0);
    /**
     * Stays 0 until getID is first called.
     */
    private static int sCurrentId;

    /**
     * @return a new id for a fingerprint's notification, which becomes the current one
     */
    public static int getID() {
        sCurrentId = getUniqueID();
        return sCurrentId;
    }

    /**
     * @return the id of the current fingerprint's notification
     */
    public static int getCurrentId() {
        return sCurrentId;
    }

    /**
     * @return an id used by no other notification
     */
    public static int getUniqueID() {
        return sLastId.incrementAndGet();
    }
}
