package dalrebex.hotspotid.ui.views;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import dalrebex.hotspotid.domain.APScore;

/**
 * App bar of the access point detail screen, coloured by the access point's score level.
 */
public class ScoreAppBarLayout extends AppBarLayout {

    /**
     * Constructor used when the view is inflated from a layout.
     * @param context The view's context
     * @param attrs The attributes from the layout
     */
    public ScoreAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the background to the level's colour.
     * @param level The score level of the access point
     */
    public void updateStateColor(APScore.Level level) {
        // getStateColor gives a colour resource id, which ContextCompat resolves to a colour value
        // for this view's context.
        setBackgroundColor(ContextCompat.getColor(getContext(), level.getStateColor()));
    }
}
