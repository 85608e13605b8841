package dalrebex.hotspotid.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import dalrebex.hotspotid.domain.APScore;

/**
 * Status label of the access point detail header: the level's word on the level's dark colour.
 */
public class ScoreLabelTextView extends TextView {

    /**
     * Constructor used when the view is inflated from a layout.
     * @param context The view's context
     * @param attrs The attributes from the layout
     */
    public ScoreLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the level's label on the level's dark colour.
     * @param level The score level of the access point
     */
    public void updateState(APScore.Level level) {
        // Label and colour come from the same level, so they always agree.
        setText(level.getStateLabelText());
        // The dark shade sets the label apart from the header it sits on.
        setBackgroundColor(ContextCompat.getColor(getContext(), level.getStateColorDark()));
    }
}
