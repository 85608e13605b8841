/*
 * Shows a list of fingerprints in a RecyclerView, one row per list entry in list order and with no
 * header rows. Every row is inflated from the same layout. onBindViewHolder passes the fingerprint
 * at a position to the row's holder, whose setFingerprint stores it and rewrites the SSID, BSSID,
 * status letter, status colour and formatted time. The adapter keeps the caller's list by
 * reference, so rows show whatever that list holds when they are bound.
 */
package dalrebex.hotspotid.ui.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.APScore;
import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.ui.activities.BaseActivity;
import dalrebex.hotspotid.utils.HIDLogger;

public class FPHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HIDLogger logger = new HIDLogger(this);

    /**
     * Holds the fingerprints to be mapped to view group.
     */
    private final ArrayList<Fingerprint> mItems;

    /**
     * Holds reference to the activity the adapter is bound to.
     */
    private final BaseActivity mActivity;

    public FPHistoryAdapter(BaseActivity activity, ArrayList<Fingerprint> items)
    {
        ButterKnife.bind(this, activity);
        mItems    = items;
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored and each holder is a
        // ViewFingerprintHolder.
        RecyclerView.ViewHolder holder;
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fph_list_content, parent, false);
        holder = new ViewFingerprintHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        ViewFingerprintHolder item_holder;

        if (mItems.size() > 0) {
            item_holder = (ViewFingerprintHolder) holder;
            // The adapter position is used directly as the list index, because no rows precede the
            // fingerprints.
            item_holder.setFingerprint(mItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
    
    public class ViewFingerprintHolder extends RecyclerView.ViewHolder
    {
        /**
         * Define elements of the ViewHolder instance.
         */
        @Bind(R.id.item_fph_list_wifissid)
        TextView mLabelSSID;

        @Bind(R.id.item_fph_list_wifibssid)
        TextView mLabelBSSID;

        @Bind(R.id.item_fph_list_fpstatus)
        TextView mLabelStatus;

        @Bind(R.id.item_fph_list_fptimestamp)
        TextView mLabelTimestamp;

        private Fingerprint mItem;

        public ViewFingerprintHolder(View view)
        {
            super(view);
            ButterKnife.bind (this, view);
        }

        /**
         * Sets the internal fingerprint and refreshes the associated view
         * @param ap
         */
        public void setFingerprint(Fingerprint ap) {
            mItem = ap;
            refreshView();
        }

        
        public Fingerprint getFingerprint() {
            return mItem;
        }

        private void refreshView () {

            // A null fingerprint leaves the row's previous text in place, because nothing is
            // cleared.
            if (mItem != null) {
                mLabelSSID.setText(mItem.SSID);
                mLabelBSSID.setText(mItem.BSSID);
                // Requires a status of at least one character, and shows only its first character;
                // for example, a status of "abc" shows "a".
                mLabelStatus.setText(mItem.Status.substring(0,1));
                // Color.parseColor throws IllegalArgumentException if the string from
                // APScore.getHexColor is not a colour form it accepts, such as #RRGGBB.
                mLabelStatus.setBackgroundColor(Color.parseColor(APScore.getHexColor(mItem.Status)));
                // The Timestamp constructor reads the stored value as milliseconds since the
                // epoch.
                Timestamp stamp = new Timestamp(mItem.Timestamp);
                // The output takes the form dd.MM.yyyy HH:mm:ss, with 24-hour time and a quoted
                // literal space. The fixed English locale keeps the output the same across device
                // languages, and a new formatter is built on each refresh.
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy' 'HH:mm:ss", Locale.ENGLISH);
                mLabelTimestamp.setText(sdf.format(stamp));

            }

        }

    }
    
    
}
