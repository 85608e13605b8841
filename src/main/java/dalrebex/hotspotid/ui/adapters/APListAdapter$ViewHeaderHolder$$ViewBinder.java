/*
 * Finds the header row's title TextView in the source view and stores it in the holder's mTitle
 * field, and unbind clears that field again.
 */
package dalrebex.hotspotid.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dalrebex.hotspotid.R;

public class APListAdapter$ViewHeaderHolder$$ViewBinder<T extends APListAdapter.ViewHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a header layout without this id makes bind fail instead of
    // leaving mTitle null.
    view = finder.findRequiredView(source, R.id.item_ap_list_header_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.item_ap_list_header_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
  }
}
