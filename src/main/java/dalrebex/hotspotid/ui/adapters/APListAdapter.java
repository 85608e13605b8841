package dalrebex.hotspotid.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import java.util.Iterator;
import java.util.LinkedList;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.model.AccessPoint;
import dalrebex.hotspotid.domain.model.AccessPointDetails;
import dalrebex.hotspotid.ui.activities.AccessPointDetailActivity;
import dalrebex.hotspotid.ui.activities.BaseActivity;
import dalrebex.hotspotid.ui.fragments.AccessPointDetailFragment;
import dalrebex.hotspotid.ui.views.FavoriteView;
import dalrebex.hotspotid.ui.views.TrustLevelView;
import dalrebex.hotspotid.ui.views.WiFiSignalIconView;
import dalrebex.hotspotid.utils.HIDLogger;

/**
 * Adapter class. Input data for this class is a list of access points,
 *  shown below one or two header rows.
 *
 */
public class APListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final static int VIEWTYPE_HEADER = 0;

    public final static int VIEWTYPE_ITEM = 1;

    private HIDLogger logger = new HIDLogger(this);

    @BindString(R.string.aplist_list_headers_connected)
    String mHeaderConnected;

    @BindString(R.string.aplist_list_headers_available)
    String mHeaderAvailable;

    @BindString(R.string.aplist_list_headers_scanning)
    String mHeaderScanning;

    /**
     * Holds the access points to be mapped to view group.
     */
    private LinkedList<AccessPoint> mItems;

    /**
     * Holds reference to the activity the adapter is bound to.
     */
    private BaseActivity mActivity;

    /**
     * Holds position for first header. If we are connected this position will have
     *  a header with "Connected"
     *  If we are not connected this position will have a header with
     *  either "Available" if we did find some APs nearby, or "Scanning" if no APs nearby were found
     */
    private int mHeaderPosOne = 0;

    /**
     * Holds position for second header.
     *  This position will have a header with "Available" if there are more APs nearby
     */
    private int mHeaderPosTwo = 2;

    /**
     * Holds position for active access point if we are connected.
     *  In this current configuration this will always be the first element
     */
    private int mItemActivePos = 1;

    /**
     * The header strings are bound from the activity's resources, so they must be present before
     * the first bind.
     */
    public APListAdapter(LinkedList<AccessPoint> items, BaseActivity activity) {
        ButterKnife.bind(this, activity);
        mItems    = items;
        mActivity = activity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch(viewType) {
            case VIEWTYPE_HEADER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_ap_list_header, parent, false);
                holder = new ViewHeaderHolder(view);
                break;

            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_ap_list_content, parent, false);
                holder = new ViewItemHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        ViewHeaderHolder header_holder;
        ViewItemHolder item_holder;
        // Every branch decides between header and item from HotspotIDApp.hasCurrentAP() at bind
        // time. If the connection state changes without a notify call, the row types and positions
        // no longer match.
        if (position == mHeaderPosOne) {
            header_holder = (ViewHeaderHolder) holder;
            if (HotspotIDApp.hasCurrentAP())
                header_holder.mTitle.setText(mHeaderConnected);
            else
                header_holder.mTitle.setText(mItems.size() > 0 ? mHeaderAvailable : mHeaderScanning);

        } else if (position == mItemActivePos) {
            // When not connected, position 1 is the first scan result, not the current access
            // point.
            if (HotspotIDApp.hasCurrentAP()) {
                item_holder = (ViewItemHolder) holder;
                item_holder.setAccessPoint(HotspotIDApp.CurrentAP);
                item_holder.mView.setOnClickListener(new ViewItemHolderClickListener(item_holder));
            }
            else if (mItems.size() > 0) {
                item_holder = (ViewItemHolder) holder;
                item_holder.setAccessPoint(mItems.get(adjustPosition(position)));
                item_holder.mView.setOnClickListener(new ViewItemHolderClickListener(item_holder));
            }

        } else if (position == mHeaderPosTwo) {
            // When connected, position 2 is the "Available" header, or "Scanning" while there are
            // no scan results.
            if (HotspotIDApp.hasCurrentAP()) {
                header_holder = (ViewHeaderHolder) holder;
                header_holder.mTitle.setText(mItems.size() > 0 ? mHeaderAvailable : mHeaderScanning);
            } else if (mItems.size() > 0) {
                item_holder = (ViewItemHolder) holder;
                item_holder.setAccessPoint(mItems.get(adjustPosition(position)));
                item_holder.mView.setOnClickListener(new ViewItemHolderClickListener(item_holder));
            }
        } else {
            if (mItems.size() > 0) {
                item_holder = (ViewItemHolder) holder;
                item_holder.setAccessPoint(mItems.get(adjustPosition(position)));
                item_holder.mView.setOnClickListener(new ViewItemHolderClickListener(item_holder));
            }
        }
    }

    @Override
    public int getItemCount() {
        // With a current access point the list is header, current AP, second header, then the scan
        // results; without one it is a single header followed by the results. For example, 4 scan
        // results give 7 rows when connected and 5 when not.
        return mItems.size() + (HotspotIDApp.hasCurrentAP() ? 3 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? VIEWTYPE_HEADER : VIEWTYPE_ITEM;
    }

    private int adjustPosition(int position) {
        // Maps an adapter position to an index in mItems by skipping the leading rows. When
        // connected, position 3 is mItems[0]; when not connected, position 1 is mItems[0].
        return HotspotIDApp.hasCurrentAP() ? position - 3: position - 1;
    }

    private boolean isPositionHeader(int position) {
        // This must agree with the row layout in getItemCount, or onBindViewHolder will cast a
        // holder to the wrong type.
        return HotspotIDApp.hasCurrentAP() ? position == 0 || position == 2 : position == 0;
    }

    public class ViewHeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_ap_list_header_title)
        TextView mTitle;

        public ViewHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ViewItemHolder extends RecyclerView.ViewHolder
    {
        /**
         * Define elements of the ViewHolder instance.
         */
        @Bind(R.id.item_ap_list_wifiname)
        TextView mLabelWifiTitle;

        @Bind(R.id.item_ap_list_wifimacaddress)
        TextView mLabelWiFiSubtitle;

        @Bind(R.id.item_ap_list_signalstrength)
        WiFiSignalIconView mSignalView;

        @Bind(R.id.item_ap_list_badge)
        TrustLevelView mTrustLevelView;

        @Bind(R.id.item_ap_list_fav)
        FavoriteView mFavView;

        private AccessPoint mItem;

        private final View mView;

        public ViewItemHolder(View view)
        {
            super(view);
            ButterKnife.bind (this, view);
            mView = view;
        }

        /**
         * Sets the internal access point and refreshes the associated view
         * @param ap
         */
        public void setAccessPoint(AccessPoint ap) {
            mItem = ap;

            refreshView();
        }

        public AccessPoint getAccessPoint() {
            return mItem;
        }

        private void refreshView () {

            if (mItem != null) {
                // Set hidden SSID to 'Hidden SSID'
                mLabelWifiTitle.setText(mItem.SSID.isEmpty() ? "Hidden SSID" : mItem.SSID.substring(0, Math.min(25, mItem.SSID.length())));
                mLabelWiFiSubtitle.setText(mItem.BSSID);
                mSignalView.setLevel(mItem.SignalStrength);

                // If we have the AP details for this AP display score
                // if we do not have any score yet, show the unknown trust level
                if (mItem.APDetails != null) {
                    // Certified APs get special noticing
                    if (mItem.APDetails.isCertified()) {
                        mTrustLevelView.setTrustLevelCertified();
                    } else {
                        logger.d("Setting trust level to score: " + mItem.APDetails.getReputationScore());
                        mTrustLevelView.setTrustLevel(mItem.APDetails.getReputationScore());
                    }
                }
                else
                    mTrustLevelView.setTrustLevel(-1);

                if (mItem.Favourite)
                    mFavView.setIsFavorite(1);
                else
                    mFavView.setIsFavorite(0);
            }

            // If this is the current AP we also show the status next to the wifi icon
            if (mItem.equals(HotspotIDApp.CurrentAP)) {
                // Update fingerprint if we have any
                if (HotspotIDApp.CurrentAP.APFingerprint != null) {
                    mSignalView.setLevelAndScore(mItem.SignalStrength, HotspotIDApp.CurrentAP.APFingerprint.Status);
                }
            }

        }


    }

    private class ViewItemHolderClickListener implements View.OnClickListener {

        ViewItemHolder mHolder;

        ViewItemHolderClickListener(ViewItemHolder holder) {
            mHolder = holder;
        }


        @Override
        public void onClick(View v) {
            // Move to next intent
            final Context context = v.getContext();

            Intent intent = new Intent(context, AccessPointDetailActivity.class);
            // The access point goes into the intent as an extra under this key. The detail
            // activity reads it back with the same key.
            intent.putExtra(AccessPointDetailFragment.KEY_ACCESS_POINT, mHolder.getAccessPoint());

            ((BaseActivity)context).startActivityForResult(intent, 0, new Bundle());
        }
    }

    /**
     * Invoked when the current access point was updated.
     * Refreshes the list.
     */
    public void updateCurrentAP(AccessPoint item)
    {
        // The full data-set change that follows also covers this single-row notification.
        notifyItemChanged(2,item);
        notifyDataSetChanged();
    }


    /**
     * Set the ap details for the access point specified in the APDetails
     */
    public void updateAPDetails(AccessPointDetails details) {
        logger.d("Retrieving access point for update");
        // The current access point is searched first, then the scan list. The first match on SSID
        // and BSSID wins.
        AccessPoint ap = getAccessPoint(details.SSID, details.BSSID);
        if (ap != null) {
            logger.d("Found access point -> setting details");
            ap.APDetails = details;
            // The whole list is rebound because the matching access point may be the current AP
            // row or any scan row.
            notifyDataSetChanged();
        }
        else {
            logger.w("Could not find access point.");
        }
    }

    public void updateAPFavourites(String ssid, String bssid, boolean isfav) {
        AccessPoint ap = getAccessPoint(ssid, bssid);
        if (ap != null) {
            // Only the in-memory object is changed here. The favourite state shown comes from this
            // flag when the row is next bound.
            ap.Favourite = isfav;
            notifyDataSetChanged();
        }
    }

    private AccessPoint getAccessPoint(String ssid, String bssid) {
        logger.d("Looking for access point: " + ssid + "/" + bssid);
        if (HotspotIDApp.hasCurrentAP() && HotspotIDApp.CurrentAP.equals(ssid, bssid))
            return HotspotIDApp.CurrentAP;
        else {
            for (AccessPoint ap : mItems) {
                if (ap.equals(ssid, bssid))
                    return ap;
            }
        }

        return null;
    }

    /**
     * Set the list of found access points
     * Overwrites old list.
     */
    public void setAccessPointList (LinkedList<AccessPoint> scanResults) {
        // The adapter keeps the caller's list itself, so later changes the caller makes to it show
        // up on the next bind.
        mItems = scanResults;
        notifyDataSetChanged();
    }


}
