/*
 * Shows one access point passed in the launch intent. The header holds its SSID, BSSID and
 * fingerprint status, and an AccessPointDetailFragment below receives the same access point. Menu
 * actions toggle the favourite flag and start a manual fingerprint. Manual fingerprinting starts
 * FingerprintIntentService only when the active network is WiFi on this exact SSID and BSSID. The
 * result comes back as a Fingerprint event on the main thread, which hides the progress bar and
 * restyles the header. The favourite toggle flips mItem.Favourite and queues a ToggleFavJob, and a
 * successful PostFavEvent then redraws the star icon.
 */
package dalrebex.hotspotid.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalrebex.hotspotid.HIDUser;
import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.APScore;
import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.domain.events.PostFavEvent;
import dalrebex.hotspotid.domain.model.AccessPoint;
import dalrebex.hotspotid.jobs.remote.ToggleFavJob;
import dalrebex.hotspotid.services.FingerprintIntentService;
import dalrebex.hotspotid.ui.fragments.AccessPointDetailFragment;
import dalrebex.hotspotid.ui.views.ScoreAppBarLayout;
import dalrebex.hotspotid.ui.views.ScoreHeaderRelativeLayout;
import dalrebex.hotspotid.ui.views.ScoreLabelTextView;
import dalrebex.hotspotid.utils.HIDLogger;

public class AccessPointDetailActivity extends BaseActivity {
    private HIDLogger logger = new HIDLogger(this);

    @Bind(R.id.apdetail_app_bar) ScoreAppBarLayout mAppBar;
    @Bind(R.id.apdetail_header_title) TextView mHeaderTitle;
    @Bind(R.id.apdetail_header_subtitle) TextView mHeaderSubtitle;
    @Bind(R.id.apdetail_header_label) ScoreLabelTextView mHeaderLabel;
    @Bind(R.id.apdetail_header_container) ScoreHeaderRelativeLayout mHeaderContainer;
    @Bind(R.id.apdetail_header_progress) ProgressBar mFingerprintProgress;

    /**
     * Read from the launch intent. toggleFavourite flips its Favourite flag, and the PostFavEvent
     * handler reads that flag to pick the icon.
     */
    private AccessPoint mItem;
    /**
     * The message shown in the dialog when the header label is tapped. It starts as the text for 0
     * and is replaced on every status update.
     */
    private String mInfoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesspoint_detail);

        // The views must be bound before initViews, which attaches a listener to mHeaderLabel.
        ButterKnife.bind(this);
        initViews();

        // The launching intent must carry the access point under KEY_ACCESS_POINT. loadInfo and
        // the menu actions read mItem's fields directly.
        mItem = getIntent().getParcelableExtra(AccessPointDetailFragment.KEY_ACCESS_POINT);
        loadInfo();

        Bundle arguments = new Bundle();
        arguments.putParcelable(AccessPointDetailFragment.KEY_ACCESS_POINT, mItem);

        AccessPointDetailFragment fragment = new AccessPointDetailFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.item_detail_container, fragment).commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_apdetail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();
        switch (id) {
            // Home finishes and returns true without calling super. The favourite and fingerprint
            // cases break out of the switch, so super's return value is what gets returned for
            // them.
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.action_favorite:
                toggleFavourite();
                break;
            case R.id.action_manualfp:
                toggleManualFingerprinting();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void toggleManualFingerprinting() {
        logger.d("Triggering manual fingerprint on " + mItem.SSID + " / " + mItem.BSSID);

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        WifiManager wifi_mgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_mgr.getConnectionInfo();

        boolean isConnected = (info != null && info.isConnectedOrConnecting());
        boolean isWiFi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        // getSSID() wraps a UTF-8 SSID in double quotes, so the quotes are stripped before
        // comparing. For example, "\"CafeNet\"" becomes CafeNet and then matches mItem.SSID.
        String current_ssid = wifiInfo.getSSID().replace("\"", "");
        String current_bssid = wifiInfo.getBSSID();

        // All four conditions must hold; a match on SSID alone with a different BSSID still gets
        // the toast.
        if(isConnected && isWiFi && current_ssid.equals(mItem.SSID) && current_bssid.equals(mItem.BSSID)) {
            // The spinner replaces the label until onFingerprintReceived accepts a fingerprint for
            // this access point.
            mFingerprintProgress.setVisibility(View.VISIBLE);
            mHeaderLabel.setVisibility(View.GONE);

            logger.d("Triggering manual fingerprinting service");
            Intent fpIntent = FingerprintIntentService.getStartIntent(wifiInfo, true);
            startService(fpIntent);
        }
        else {
            Toast.makeText(this, "Please connect to this access point before fingerprinting it.", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFingerprintReceived(Fingerprint fp) {
        logger.d("Event: onFingerprintReceived");

        // Fingerprints for other access points are ignored, so they neither end the spinner nor
        // change this header.
        if (mItem.owns(fp)) {
            mFingerprintProgress.setVisibility(View.GONE);
            mHeaderLabel.setVisibility(View.VISIBLE);

            updateHeaderStatus(fp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostFavEvent event) {
        // Both 200 and 201 count as success and show the state sent; any other status leaves the
        // icon unchanged.
        if(event.http_status == 200 || event.http_status == 201) {
            // The icon shows mItem.Favourite, which toggleFavourite has already flipped before the
            // job was queued.
            ActionMenuItemView menu_item = (ActionMenuItemView) findViewById(R.id.action_favorite);
            menu_item.setIcon(getResources().getDrawable(mItem.Favourite ? R.drawable.ic_ab_fav_on : R.drawable.ic_ab_fav_off));
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.apdetail_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setSubtitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }

        // mInfoText is read when the label is clicked, not when the listener is created, so the
        // dialog always shows the latest status text.
        mHeaderLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AccessPointDetailActivity.this);
                builder.setTitle("Hotspot Info");
                builder.setMessage(mInfoText);
                builder.setCancelable(true);

                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    private void loadInfo() {
        mHeaderTitle.setText(mItem.SSID);
        mHeaderSubtitle.setText(mItem.BSSID);
        // This default text stays in place when the item has no stored fingerprint.
        mInfoText = APScore.getInfoText(0);

        if(mItem.APFingerprint != null) {
            updateHeaderStatus(mItem.APFingerprint);
        }
    }

    /**
     * Updates the whole header from one status: the info text, the label state and visibility, the
     * app bar colour from APScore.getLevel, and the container colour from the raw status. Both
     * loadInfo and onFingerprintReceived call it.
     */
    private void updateHeaderStatus(final Fingerprint fp) {
        logger.d("Updating header status to [" + fp.Status + "]");

        mInfoText = APScore.getInfoText(fp.Status);
        mHeaderLabel.updateState(APScore.getLevel(fp.Status));
        mHeaderLabel.setVisibility(View.VISIBLE);
        mAppBar.updateStateColor(APScore.getLevel(fp.Status));
        mHeaderContainer.updateStateColor(fp.Status);
    }

    /**
     * For a logged-in user the flag is flipped locally at once and ToggleFavJob is queued in the
     * background. A user who is not logged in gets a toast and nothing changes.
     */
    private void toggleFavourite() {
        if(HIDUser.isLoggedIn()) {
            mItem.Favourite = !mItem.Favourite;
            mJobManager.addJobInBackground(new ToggleFavJob(mItem));
        }
        else {
            Toast.makeText(this, "Please log in.", Toast.LENGTH_SHORT).show();
        }

    }

}
