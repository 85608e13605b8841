package dalrebex.hotspotid.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dalrebex.hotspotid.domain.APScore;

/**
 * Header of the access point detail screen, coloured by the fingerprint status.
 */
public class ScoreHeaderRelativeLayout extends RelativeLayout {

    /**
     * Constructor used when the view is inflated from a layout.
     * @param context The view's context
     * @param attrs The attributes from the layout
     */
    public ScoreHeaderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the background to the status's colour.
     * @param status The fingerprint status (alert, neutral, verified, unknown)
     */
    public void updateStateColor(String status) {
        // APScore.getColor turns the status string into a colour resource id. This header is
        // coloured by status, not by level.
        setBackgroundColor(ContextCompat.getColor(getContext(), APScore.getColor(status)));
    }
}
