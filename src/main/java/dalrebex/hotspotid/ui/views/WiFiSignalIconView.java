package dalrebex.hotspotid.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import dalrebex.hotspotid.domain.APScore;

/**
 * Wi-Fi signal icon of a list row: its level-list drawable shows the signal level, and the
 * connected access point's icon takes its fingerprint status's colour.
 */
public class WiFiSignalIconView extends ImageView {

    /**
     * Constructor used when the view is inflated from a layout.
     * @param context The view's context
     * @param attrs The attributes from the layout
     */
    public WiFiSignalIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the signal level in the icon's own colour.
     * @param level The signal level from 0 to 4
     */
    public void setLevel(int level) {
        // Removes a status tint that setLevelAndScore may have left from when this icon showed the
        // connected access point.
        clearColorFilter();
        setImageLevel(level);
    }

    /**
     * Shows the signal level in the colour of a fingerprint status.
     * @param level The signal level from 0 to 4
     * @param status The fingerprint status (alert, neutral, verified, unknown)
     */
    public void setLevelAndScore(int level, String status) {
        setImageLevel(level);
        // SRC_IN keeps the drawable's alpha and replaces its colour, so the bars keep their shape
        // and take the status colour.
        setColorFilter(ContextCompat.getColor(getContext(), APScore.getColor(status)), PorterDuff.Mode.SRC_IN);
    }
}
