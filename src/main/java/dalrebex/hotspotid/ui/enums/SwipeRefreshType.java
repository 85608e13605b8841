/*
 * Groups int constants for a swipe-refresh state (0 to 2) and a progress visibility (0 and 1),
 * with two marker annotations kept only in source.
 */
package dalrebex.hotspotid.ui.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SwipeRefreshType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SwipeRefreshStateDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SwipeRefreshingProgressDef {
    }

    public static final int ENABLED = 0;
    public static final int DISABLED = 1;
    public static final int AUTO = 2;
    /**
     * SHOW and HIDE reuse 0 and 1, the values of ENABLED and DISABLED, so an int alone does not
     * tell which group it belongs to.
     */
    public static final int SHOW = 0;
    public static final int HIDE = 1;
}
