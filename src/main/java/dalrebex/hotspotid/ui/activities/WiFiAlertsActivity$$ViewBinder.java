/*
 * Attaches the five chart-screen views to WiFiAlertsActivity's fields by resource id, and clears
 * them again on unbind.
 */
package dalrebex.hotspotid.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import dalrebex.hotspotid.R;

// Generated code from Butter Knife. Do not modify!
public class WiFiAlertsActivity$$ViewBinder<T extends WiFiAlertsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and cast to the field's type; the quoted field description goes
   * into the error raised when a view is absent or of the wrong type. The fields are assigned
   * directly, so they cannot be private in WiFiAlertsActivity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_container_content, "field 'mContainerContent'");
    target.mContainerContent = finder.castView(view, R.id.chart_container_content, "field 'mContainerContent'");
    view = finder.findRequiredView(source, R.id.chart_container_progress, "field 'mContainerProgress'");
    target.mContainerProgress = finder.castView(view, R.id.chart_container_progress, "field 'mContainerProgress'");
    view = finder.findRequiredView(source, R.id.count_data, "field 'mTotalConnections'");
    target.mTotalConnections = finder.castView(view, R.id.count_data, "field 'mTotalConnections'");
    view = finder.findRequiredView(source, R.id.connection_checked, "field 'mTotalConnectionsText'");
    target.mTotalConnectionsText = finder.castView(view, R.id.connection_checked, "field 'mTotalConnectionsText'");
    view = finder.findRequiredView(source, R.id.totals_chart, "field 'mTotalsPieChart'");
    target.mTotalsPieChart = finder.castView(view, R.id.totals_chart, "field 'mTotalsPieChart'");
  }

  /**
   * Nulls every bound field so the activity drops its view references; any use of these fields
   * afterwards meets null.
   */
  @Override public void unbind(T target) {
    target.mContainerContent = null;
    target.mContainerProgress = null;
    target.mTotalConnections = null;
    target.mTotalConnectionsText = null;
    target.mTotalsPieChart = null;
  }
}
