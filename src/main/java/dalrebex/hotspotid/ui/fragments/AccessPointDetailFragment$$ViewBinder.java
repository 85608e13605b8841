/*
 * Binds the nine view fields of AccessPointDetailFragment to views in a given source by resource
 * id, and clears them again. bind looks each view up with findRequiredView, then casts it to the
 * field's declared type with castView. unbind sets every field back to null. The fragment reaches
 * this through ButterKnife.bind right after inflating its layout and ButterKnife.unbind in
 * onDestroyView, so the fields are only non-null between those two calls.
 */
package dalrebex.hotspotid.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dalrebex.hotspotid.R;
import dalrebex.hotspotid.ui.views.TrustLevelView;

public class AccessPointDetailFragment$$ViewBinder<T extends AccessPointDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view passed in by the fragment. findRequiredView fails instead of
   * returning null when an id is absent, so a layout missing any of these ids stops binding at
   * that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in the failure message. It must match the field
    // name for that message to point at the right place.
    view = finder.findRequiredView(source, R.id.apdetail_values_reputation, "field 'mValueReputation'");
    target.mValueReputation = finder.castView(view, R.id.apdetail_values_reputation, "field 'mValueReputation'");
    view = finder.findRequiredView(source, R.id.apdetail_values_fingerprints, "field 'mValueFingerprints'");
    target.mValueFingerprints = finder.castView(view, R.id.apdetail_values_fingerprints, "field 'mValueFingerprints'");
    view = finder.findRequiredView(source, R.id.apdetail_values_frequency, "field 'mValueFrequency'");
    target.mValueFrequency = finder.castView(view, R.id.apdetail_values_frequency, "field 'mValueFrequency'");
    view = finder.findRequiredView(source, R.id.apdetail_values_security, "field 'mValueSecurity'");
    target.mValueSecurity = finder.castView(view, R.id.apdetail_values_security, "field 'mValueSecurity'");
    view = finder.findRequiredView(source, R.id.apdetail_values_city, "field 'mValueCity'");
    target.mValueCity = finder.castView(view, R.id.apdetail_values_city, "field 'mValueCity'");
    view = finder.findRequiredView(source, R.id.apdetail_values_country, "field 'mValueCountry'");
    target.mValueCountry = finder.castView(view, R.id.apdetail_values_country, "field 'mValueCountry'");
    view = finder.findRequiredView(source, R.id.apdetail_values_certificate, "field 'mValueCertificateOwnerName'");
    target.mValueCertificateOwnerName = finder.castView(view, R.id.apdetail_values_certificate, "field 'mValueCertificateOwnerName'");
    // The two containers are LinearLayouts that the fragment switches between, showing either
    // progress or content.
    view = finder.findRequiredView(source, R.id.apdetail_container_content, "field 'mContainerContent'");
    target.mContainerContent = finder.castView(view, R.id.apdetail_container_content, "field 'mContainerContent'");
    view = finder.findRequiredView(source, R.id.apdetail_container_progress, "field 'mContainerProgress'");
    target.mContainerProgress = finder.castView(view, R.id.apdetail_container_progress, "field 'mContainerProgress'");
  }

  /**
   * Nulling the fields drops the references to the destroyed view tree; code in the fragment that
   * touches them after this sees null.
   */
  @Override public void unbind(T target) {
    target.mValueReputation = null;
    target.mValueFingerprints = null;
    target.mValueFrequency = null;
    target.mValueSecurity = null;
    target.mValueCity = null;
    target.mValueCountry = null;
    target.mValueCertificateOwnerName = null;
    target.mContainerContent = null;
    target.mContainerProgress = null;
  }
}
