package dalrebex.hotspotid.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.APScore;

/**
 * Badge showing the reputation of an access point: the score level's word on the level's colour.
 */
public class TrustLevelView extends TextView {

    /**
     * Constructor used when the view is inflated from a layout.
     * @param context The view's context
     * @param attrs The attributes from the layout
     */
    public TrustLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the level of a reputation score; -1 and 0 show the unknown level.
     * @param score The reputation score from 1 to 100
     */
    public void setTrustLevel(int score) {
        // The label and the colour come from the same level, so they always agree.
        APScore.Level level = APScore.getLevel(score);
        setText(level.getStateLabelText());
        setBackgroundColor(ContextCompat.getColor(getContext(), level.getStateColor()));
    }

    /**
     * Shows that the access point is certified.
     */
    public void setTrustLevelCertified() {
        setText(R.string.apdetail_label_text_certified);
        // Certified does not go through APScore. It uses a fixed label and the verified dark
        // colour.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorVerifiedDark));
    }
}
