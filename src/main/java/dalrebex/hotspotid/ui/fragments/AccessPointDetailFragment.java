/*
 * Shows one access point's frequency, channel and security and, once known, its reputation,
 * fingerprints, city, country and certificate owner. onCreateView binds the views and calls
 * loadInfo, which reads the AccessPoint from the arguments. If that AccessPoint already carries
 * details they are shown at once; otherwise a progress container is shown and a GetAPDetailsJob is
 * queued. Details come back as an AccessPointDetails event on the main thread through the bus that
 * BaseFragment registers in onResume. onDetailsReceived then shows them, or an empty reputation
 * when they do not belong to this item.
 */
package dalrebex.hotspotid.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.APFrequency;
import dalrebex.hotspotid.domain.APSecurity;
import dalrebex.hotspotid.domain.model.AccessPoint;
import dalrebex.hotspotid.domain.model.AccessPointDetails;
import dalrebex.hotspotid.jobs.remote.GetAPDetailsJob;
import dalrebex.hotspotid.ui.views.TrustLevelView;
import dalrebex.hotspotid.utils.HIDLogger;

public class AccessPointDetailFragment extends BaseFragment
{
	/**
	 * The arguments Bundle must hold the AccessPoint as a Parcelable under this key.
	 */
	public static final String KEY_ACCESS_POINT = "hotspotid.keys.ACCESS_POINT";
    private HIDLogger mLogger = new HIDLogger(this);
    private AccessPoint mItem;
	@Bind(R.id.apdetail_values_reputation) 	TrustLevelView mValueReputation;
	@Bind(R.id.apdetail_values_fingerprints) TextView mValueFingerprints;
	@Bind(R.id.apdetail_values_frequency) TextView mValueFrequency;
	@Bind(R.id.apdetail_values_security) 	TextView mValueSecurity;
	@Bind(R.id.apdetail_values_city) 		TextView mValueCity;
	@Bind(R.id.apdetail_values_country) 	TextView mValueCountry;
	@Bind(R.id.apdetail_values_certificate) TextView mValueCertificateOwnerName;
    @Bind(R.id.apdetail_container_content) LinearLayout mContainerContent;
    @Bind(R.id.apdetail_container_progress) LinearLayout mContainerProgress;




	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_ap_detail, container, false);
		ButterKnife.bind(this, view);
        loadInfo();
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDetailsReceived(AccessPointDetails details)
	{
		// Relies on loadInfo having set mItem. A null event, or details that mItem does not own,
		// take the empty branch, which ends the progress state with reputation 0.
		if(details != null  && mItem.owns(details))
        {
            // Stored on the item because loadDetails reads everything from mItem.APDetails.
            mItem.APDetails = details;
            loadDetails();
        }
        else
        {
            loadEmpty();
        }
	}


    private void loadInfo()
    {
        // Without the key, mItem stays null and the views keep their layout defaults.
        if(getArguments().containsKey(KEY_ACCESS_POINT))
        {
            mItem = getArguments().getParcelable(KEY_ACCESS_POINT);


            // The frequency is formatted with the apfrequency_format string and followed by " / "
            // and the channel from APFrequency.getChannel.
            String frequency_value = String.format(getString(R.string.apfrequency_format ),mItem.Frequency) + " / " + APFrequency.getChannel(mItem.Frequency);
            mValueFrequency.setText(frequency_value);
            mValueSecurity.setText(getString(APSecurity.getSecurityText(mItem.Capabilities)));

            if (mItem.APDetails != null)
            {
                loadDetails();
            }
            else
            {
                // Progress stays visible and content hidden until onDetailsReceived calls
                // loadDetails or loadEmpty.
                mContainerProgress.setVisibility(View.VISIBLE);
                mContainerContent.setVisibility(View.GONE);
                mLogger.d("No information about this access point. Getting info...");
                HotspotIDApp.getJobManager().addJobInBackground(new GetAPDetailsJob(mItem.SSID, mItem.BSSID));
            }

        }
    }

    private void loadDetails()
    {
        mContainerProgress.setVisibility(View.GONE);
        mValueReputation.setTrustLevel(mItem.APDetails.getReputationScore());
        mValueFingerprints.setText("(" + mItem.APDetails.Fingerprints + ")");

        // setTrustLevelCertified runs after setTrustLevel. The owner name is only written for
        // certified details; otherwise that field keeps its layout text.
        if(mItem.APDetails.isCertified())
        {
            mValueReputation.setTrustLevelCertified();
            mValueCertificateOwnerName.setText(mItem.APDetails.CertificateOwner);
        }

        mValueCity.setText(mItem.APDetails.City);
        mValueCountry.setText(mItem.APDetails.Country);
        mValueFingerprints.setVisibility(View.VISIBLE);
        mContainerContent.setVisibility(View.VISIBLE);
    }

    /**
     * Ends progress and shows the content with trust level 0. City, country, fingerprints and
     * certificate fields are left untouched.
     */
    private void loadEmpty()
    {
        mContainerProgress.setVisibility(View.GONE);
        mContainerContent.setVisibility(View.VISIBLE);
        mValueReputation.setTrustLevel(0);
    }

}
