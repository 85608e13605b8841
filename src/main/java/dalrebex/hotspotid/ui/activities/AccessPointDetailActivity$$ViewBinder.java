/*
 * Connects the six header fields of AccessPointDetailActivity to the views in its layout and later
 * lets them go. bind looks up each id in source, casts the view to the field's type and assigns it
 * to target. unbind sets the same six fields back to null. The two methods must name the same
 * fields, so a field added to one needs adding to the other.
 */
package dalrebex.hotspotid.ui.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import dalrebex.hotspotid.R;
import dalrebex.hotspotid.ui.views.ScoreAppBarLayout;
import dalrebex.hotspotid.ui.views.ScoreHeaderRelativeLayout;
import dalrebex.hotspotid.ui.views.ScoreLabelTextView;

// Generated code from Butter Knife. Do not modify!
public class AccessPointDetailActivity$$ViewBinder<T extends AccessPointDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and castView fails when the view is
   * not of the field's type. The quoted field name is used in the error raised in either case.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apdetail_header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = (TextView) finder.castView(view, R.id.apdetail_header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.apdetail_header_subtitle, "field 'mHeaderSubtitle'");
    target.mHeaderSubtitle = (TextView) finder.castView(view, R.id.apdetail_header_subtitle, "field 'mHeaderSubtitle'");
    view = finder.findRequiredView(source, R.id.apdetail_header_label, "field 'mHeaderLabel'");
    target.mHeaderLabel = (ScoreLabelTextView) finder.castView(view, R.id.apdetail_header_label, "field 'mHeaderLabel'");
    view = finder.findRequiredView(source, R.id.apdetail_app_bar, "field 'mAppBar'");
    target.mAppBar = (ScoreAppBarLayout) finder.castView(view, R.id.apdetail_app_bar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.apdetail_header_container, "field 'mHeaderContainer'");
    target.mHeaderContainer = (ScoreHeaderRelativeLayout) finder.castView(view, R.id.apdetail_header_container, "field 'mHeaderContainer'");
    view = finder.findRequiredView(source, R.id.apdetail_header_progress, "field 'mFingerprintProgress'");
    target.mFingerprintProgress = (ProgressBar) finder.castView(view, R.id.apdetail_header_progress, "field 'mFingerprintProgress'");
  }

  /**
   * Clearing the fields drops target's references to the views, so they are not held after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mHeaderTitle = null;
    target.mHeaderSubtitle = null;
    target.mHeaderLabel = null;
    target.mAppBar = null;
    target.mHeaderContainer = null;
    target.mFingerprintProgress = null;
  }
}
