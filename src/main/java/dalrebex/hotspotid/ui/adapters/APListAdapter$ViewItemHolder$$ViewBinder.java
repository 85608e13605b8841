/*
 * Binds the five views of one access-point list row into an APListAdapter.ViewItemHolder. For each
 * field, bind finds the view by its id in the source and casts it to the field's type: two
 * TextViews, the signal icon, the trust badge and the favourite marker. unbind nulls the same five
 * fields so the holder stops referencing the row's views. Every lookup is required, so a row
 * layout missing any of these ids makes bind fail rather than leave a field null.
 */
package dalrebex.hotspotid.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dalrebex.hotspotid.R;
import dalrebex.hotspotid.ui.views.FavoriteView;
import dalrebex.hotspotid.ui.views.TrustLevelView;
import dalrebex.hotspotid.ui.views.WiFiSignalIconView;

public class APListAdapter$ViewItemHolder$$ViewBinder<T extends APListAdapter.ViewItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the target field, so a failed lookup or cast reports which field
    // could not be bound.
    view = finder.findRequiredView(source, R.id.item_ap_list_wifiname, "field 'mLabelWifiTitle'");
    target.mLabelWifiTitle = finder.castView(view, R.id.item_ap_list_wifiname, "field 'mLabelWifiTitle'");
    view = finder.findRequiredView(source, R.id.item_ap_list_wifimacaddress, "field 'mLabelWiFiSubtitle'");
    target.mLabelWiFiSubtitle = finder.castView(view, R.id.item_ap_list_wifimacaddress, "field 'mLabelWiFiSubtitle'");
    view = finder.findRequiredView(source, R.id.item_ap_list_signalstrength, "field 'mSignalView'");
    target.mSignalView = finder.castView(view, R.id.item_ap_list_signalstrength, "field 'mSignalView'");
    view = finder.findRequiredView(source, R.id.item_ap_list_badge, "field 'mTrustLevelView'");
    target.mTrustLevelView = finder.castView(view, R.id.item_ap_list_badge, "field 'mTrustLevelView'");
    view = finder.findRequiredView(source, R.id.item_ap_list_fav, "field 'mFavView'");
    target.mFavView = finder.castView(view, R.id.item_ap_list_fav, "field 'mFavView'");
  }

  @Override public void unbind(T target) {
    target.mLabelWifiTitle = null;
    target.mLabelWiFiSubtitle = null;
    target.mSignalView = null;
    target.mTrustLevelView = null;
    target.mFavView = null;
  }
}
