/*
 * Binds the four TextViews of one fingerprint history row (SSID, BSSID, status and timestamp) into
 * an FPHistoryAdapter.ViewFingerprintHolder. Each view is found by a required lookup and cast to
 * its field type, and unbind nulls the same four fields. A layout lacking any of the ids makes
 * bind fail instead of leaving a field null.
 */
package dalrebex.hotspotid.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dalrebex.hotspotid.R;

public class FPHistoryAdapter$ViewFingerprintHolder$$ViewBinder<T extends FPHistoryAdapter.ViewFingerprintHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of statements finds the view, which must exist, and then casts it to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.item_fph_list_wifissid, "field 'mLabelSSID'");
    target.mLabelSSID = finder.castView(view, R.id.item_fph_list_wifissid, "field 'mLabelSSID'");
    view = finder.findRequiredView(source, R.id.item_fph_list_wifibssid, "field 'mLabelBSSID'");
    target.mLabelBSSID = finder.castView(view, R.id.item_fph_list_wifibssid, "field 'mLabelBSSID'");
    view = finder.findRequiredView(source, R.id.item_fph_list_fpstatus, "field 'mLabelStatus'");
    target.mLabelStatus = finder.castView(view, R.id.item_fph_list_fpstatus, "field 'mLabelStatus'");
    view = finder.findRequiredView(source, R.id.item_fph_list_fptimestamp, "field 'mLabelTimestamp'");
    target.mLabelTimestamp = finder.castView(view, R.id.item_fph_list_fptimestamp, "field 'mLabelTimestamp'");
  }

  @Override public void unbind(T target) {
    target.mLabelSSID = null;
    target.mLabelBSSID = null;
    target.mLabelStatus = null;
    target.mLabelTimestamp = null;
  }
}
