/*
 * Attaches six views from the inflated layout to the matching fields of an
 * AccessPointListActivity, and later detaches them. bind looks up each view by resource id through
 * the ButterKnife Finder, casts it to the field's type and assigns it. unbind sets the same six
 * fields back to null. The activity may use those views only after bind has run, and should not
 * use them after unbind.
 */
package dalrebex.hotspotid.ui.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import dalrebex.hotspotid.R;

public class AccessPointListActivity$$ViewBinder<T extends AccessPointListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description is passed so that a missing id produces an error naming the field.
    // castView then converts the found View to the field's declared type; for example, the
    // aplist_refresh_container view becomes the SwipeRefreshLayout.
    view = finder.findRequiredView(source, R.id.aplist_refresh_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.aplist_refresh_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.item_list, "field 'mAPListView'");
    target.mAPListView = finder.castView(view, R.id.item_list, "field 'mAPListView'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'mNavigationView'");
    target.mNavigationView = finder.castView(view, R.id.nav_view, "field 'mNavigationView'");
    view = finder.findRequiredView(source, R.id.aplist_nodata_container, "field 'mNoDataView'");
    target.mNoDataView = finder.castView(view, R.id.aplist_nodata_container, "field 'mNoDataView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mNavDrawer'");
    target.mNavDrawer = finder.castView(view, R.id.drawer_layout, "field 'mNavDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Only drops the activity's references so it no longer holds the view hierarchy; the views
   * themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mAPListView = null;
    target.mNavigationView = null;
    target.mNoDataView = null;
    target.mNavDrawer = null;
    target.mToolbar = null;
  }
}
