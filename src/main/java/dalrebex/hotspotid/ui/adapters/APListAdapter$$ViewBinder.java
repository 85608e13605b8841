/*
 * Copies the three header labels used by APListAdapter from the string resources of the context
 * the finder derives from the source, and unbind leaves them unchanged because they are plain
 * strings.
 */
package dalrebex.hotspotid.ui.adapters;

import android.content.res.Resources;

import butterknife.ButterKnife;

import dalrebex.hotspotid.R;

public class APListAdapter$$ViewBinder<T extends APListAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    target.mHeaderConnected = res.getString(R.string.aplist_list_headers_connected);
    target.mHeaderAvailable = res.getString(R.string.aplist_list_headers_available);
    target.mHeaderScanning = res.getString(R.string.aplist_list_headers_scanning);
  }

  @Override public void unbind(T target) {
  }
}
