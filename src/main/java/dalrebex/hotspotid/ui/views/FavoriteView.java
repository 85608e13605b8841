package dalrebex.hotspotid.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import dalrebex.hotspotid.R;

/**
 * Icon showing whether an access point is one of the user's favourites.
 */
public class FavoriteView extends ImageView {

    /**
     * Constructor used when the view is inflated from a layout.
     * @param context The view's context
     * @param attrs The attributes from the layout
     */
    public FavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the favourite icon on or off.
     * @param isFavorite <code>1</code> for a favourite, <code>0</code> otherwise
     */
    public void setIsFavorite(int isFavorite) {
        // Only exactly 1 shows the on icon. Any other value, such as 2 or -1, shows the off icon.
        setImageResource(isFavorite == 1 ? R.drawable.ic_ab_fav_on : R.drawable.ic_ab_fav_off);
    }
}
