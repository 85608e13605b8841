package dalrebex.hotspotid.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalrebex.hotspotid.HIDNotifications;
import dalrebex.hotspotid.HIDPrefs;
import dalrebex.hotspotid.HIDUser;
import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.domain.events.CheckSessionEvent;
import dalrebex.hotspotid.domain.events.GetAPEvent;
import dalrebex.hotspotid.domain.events.IsFavEvent;
import dalrebex.hotspotid.domain.events.ScanAccessPointsEvent;
import dalrebex.hotspotid.domain.events.SignInEvent;
import dalrebex.hotspotid.domain.events.SignOutEvent;
import dalrebex.hotspotid.domain.events.WifiStateChangeEvent;
import dalrebex.hotspotid.domain.model.AccessPoint;
import dalrebex.hotspotid.domain.model.AccessPointDetails;
import dalrebex.hotspotid.jobs.local.ScanAccessPointsJob;
import dalrebex.hotspotid.jobs.local.VibrateOnEvilTwinDetectedJob;
import dalrebex.hotspotid.jobs.remote.SignOutJob;
import dalrebex.hotspotid.receivers.APScanResultReceiver;
import dalrebex.hotspotid.services.FingerprintIntentService;
import dalrebex.hotspotid.ui.Notifications;
import dalrebex.hotspotid.ui.adapters.APListAdapter;
import dalrebex.hotspotid.ui.dialogs.TurnOffWiFiDialogFragment;
import dalrebex.hotspotid.ui.enums.SwipeRefreshType;
import dalrebex.hotspotid.utils.HIDLogger;

/**
 * Main screen listing nearby access points. Scan results, AP details, favourites, fingerprints and
 * session changes arrive as event bus events, and the list is refreshed by registering the scan
 * receiver and queueing a scan job.
 */
public class AccessPointListActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null until then and must
     * not be touched before it runs.
     */
    @Bind(R.id.aplist_refresh_container) SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.item_list) RecyclerView mAPListView;
    private APListAdapter mAPListAdapter;
    @Bind(R.id.nav_view) NavigationView mNavigationView;
    @Bind(R.id.aplist_nodata_container) LinearLayout mNoDataView;
    @Bind(R.id.drawer_layout) DrawerLayout mNavDrawer;
    @Bind(R.id.toolbar) Toolbar mToolbar;

    /**
     * This receiver is registered only while a scan is pending and unregistered once results
     * arrive or the activity pauses.
     */
    private BroadcastReceiver mWifiStateReceiver;
    private IntentFilter mWifiStateFilter;

    private WifiManager mWifiManager;
    private Menu mActionBarMenu;
    private HIDLogger logger = new HIDLogger( this );

    /* ========================================================================
     * Life cycle and base methods
     * ======================================================================== */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the main content layout
        setContentView(R.layout.activity_accesspoint_list);

        // The adapter starts with an empty list, so the screen has no rows until the first
        // ScanAccessPointsEvent arrives.
        mWifiManager = HotspotIDApp.getWifiManager();
        mAPListAdapter = new APListAdapter( new LinkedList<AccessPoint>(), this );

        mWifiStateReceiver = new APScanResultReceiver();
        mWifiStateFilter = new IntentFilter();
        mWifiStateFilter.addAction( WifiManager.SCAN_RESULTS_AVAILABLE_ACTION );

        logger.d( "Binding views" );
        // Binding must come after setContentView, and initViews depends on the bound fields being
        // set.
        ButterKnife.bind( this );
        initViews();

        // Trigger scan only if available
        if( mWifiManager.isWifiEnabled() ){
            logger.d( "Triggering scan for available access points" );
            // Without WiFi no scan starts here; the scan begins later from a WifiStateChangeEvent
            // or a refresh.
            triggerScanForAccessPoints();
        } else {
            logger.d( "WiFi is disabled." );
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // The header is rebuilt on every resume so it reflects a sign-in or sign-out made in
        // another activity.
        updateNavigationHeader();

        // Check for WiFi state
        mSwipeRefreshLayout.setVisibility( mWifiManager.isWifiEnabled() ? View.VISIBLE : View.GONE );
        // The list and the "no data" view are always set to opposite visibilities, so exactly one
        // of them shows.
        mNoDataView.setVisibility( mWifiManager.isWifiEnabled() ? View.GONE : View.VISIBLE );

        // Check for FORCE REFRESH
        if( HIDPrefs.getValue(HIDPrefs.KEY_FORCE_REFRESH, false) ){
            // A scan is forced at most once per flag, because the flag is cleared straight after.
            triggerScanForAccessPoints();

            HIDPrefs.putValue( HIDPrefs.KEY_FORCE_REFRESH, false );
        }
    }

    @Override
    protected void onPause(){
        super.onPause();

        // Unregister broadcast receiver
        logger.d( "Unregistering receiver for SCAN_RESULTS_AVAILABLE_ACTION" );
        // Unregistering a receiver that is not registered throws, so this helper is used, because
        // a scan may already have finished.
        safeUnregisterReceiver(mWifiStateReceiver);
    }

    @Override
    public void onBackPressed() {
        if (mNavDrawer.isDrawerOpen(GravityCompat.START)) {
            mNavDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /* ========================================================================
     * Event subscriptions
     * ======================================================================== */

    @Subscribe
    public void onEventMainThread(ScanAccessPointsEvent event){
        // Delivered scan results replace the list, stop the spinner and unregister the receiver.
        refreshAPList(event.getAccessPointList());
    }

    @Subscribe
    public void onEventMainThread(GetAPEvent event){
        // Responses other than HTTP 200 are ignored, so failed lookups leave the list unchanged.
        if( event.http_status == 200 ) {
            mAPListAdapter.updateAPDetails(event.getAccessPointDetails());
        }
    }

    @Subscribe
    public void onEventMainThread(IsFavEvent event){
        if( event.http_status == 200 ){
            // This is the same adapter set in initViews, fetched from the view here instead of
            // from the field.
            APListAdapter adapter = (APListAdapter) mAPListView.getAdapter();
            adapter.updateAPFavourites( event.ssid, event.bssid, event.fav );
        }
    }

    /**
     * Called for {@code WifiStateChangeEvent} events
     * @param state Received event argument
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiStateChangeReceived(WifiStateChangeEvent state){
        // Check for WiFi state
        mSwipeRefreshLayout.setVisibility( state.isConnected() ? View.VISIBLE : View.GONE );
        // Connectivity drives the same list/no-data swap as onResume does.
        mNoDataView.setVisibility( state.isConnected() ? View.GONE : View.VISIBLE );

        // Update action bar items
        mActionBarMenu.findItem(R.id.action_refresh).setEnabled( state.isConnected() );
        mActionBarMenu.findItem(R.id.action_list_manualfp).setEnabled( state.isConnected() );

        // Update pull to refresh button
        if( state.isConnected() ) {
            // Pull-to-refresh is disabled and the spinner is shown while the new scan runs;
            // refreshAPList stops the spinner when results arrive.
            setSwipeRefreshState( SwipeRefreshType.DISABLED );
            setSwipeRefreshProgress( SwipeRefreshType.SHOW );

            logger.d( "Triggering scan for available access points" );
            triggerScanForAccessPoints();
        }
    }

    /**
     * Called for {@code AccessPointDetails} events
     * @param details Received object
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailsReceived( AccessPointDetails details ){
        // A null payload is skipped.
        if( details != null ) {

            logger.d( "Event: onDetailsReceived -> updating for AP[" + details.SSID + "/" + details.BSSID + "]" );

            mAPListAdapter.updateAPDetails(details);
        }
    }

    /**
     * Called for {@code Fingerprint} events
     * @param fp Received object
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFingerprintReceived( Fingerprint fp ){
        boolean vibrate_on_rogue;
        boolean disconnect_on_rogue;

        logger.d( "Event: onFingerprintReceived" );

        // Get the preference values for vibrating or turning WiFi off
        vibrate_on_rogue = HIDPrefs.getValue( HIDPrefs.KEY_VIEW_SECURITY_VIBRATEONROGUE, false );
        disconnect_on_rogue = HIDPrefs.getValue( HIDPrefs.KEY_VIEW_SECURITY_WIFIOFFONROGUE, false );

        // Update the current AP in any case
        if( HotspotIDApp.hasCurrentAP() ){
            logger.d( "Access point exists, updating" );

            // The fingerprint is stored on the shared current AP so the adapter can redraw that
            // row.
            HotspotIDApp.CurrentAP.APFingerprint = fp;
            mAPListAdapter.updateCurrentAP( HotspotIDApp.CurrentAP );
        }

        logger.d( "Status of Fingerprint " + fp.Status);

        logger.d( "Check if rogue AP detected" );
        if( fp.isAlert() ) {
            logger.d( "AP is rogue" );

            logger.d( "Check for Settings/Security/Long vibrate on Rogue AP" );
            if (vibrate_on_rogue) {
                logger.d( "Adding job to long vibrate on EvilTwin detected." );
                mJobManager.addJobInBackground(new VibrateOnEvilTwinDetectedJob());
            }

            logger.d( "Check for Settings/Security/Turn off WiFi on Rogue AP" );
            if (disconnect_on_rogue) {
                logger.d( "Turn off WiFi service" );
                // WiFi is switched off and the user is informed by a notification, since no dialog
                // is shown on this path.
                mWifiManager.setWifiEnabled(false);

                // Get a notification for this event
                HotspotIDApp.notify(HIDNotifications.getUniqueID(), Notifications.getRogueAccessPointErrorNotification());

            } else {
                // Without the turn-off preference the user is asked, through a dialog, whether to
                // switch WiFi off.
                TurnOffWiFiDialogFragment.newInstance(mWifiManager).show(getSupportFragmentManager(), null);
            }
        } else {
            logger.d( "AP is not rogue" );
        }
    }

    @Subscribe
    public void onEventMainThread(SignInEvent event){
        // The header is redrawn only after a successful HTTP 200 response.
        if( event.http_status == 200 )
            updateNavigationHeader();
    }

    @Subscribe
    public void onEventMainThread(SignOutEvent event){
        if( event.http_status == 200 )
            updateNavigationHeader();
    }

    @Subscribe
    public void onEventMainThread(CheckSessionEvent event){
        // A session check always redraws the header, whatever its result.
        updateNavigationHeader();
    }

    /* ========================================================================
     * Class helpers
     * ======================================================================== */

    /**
     * Update the AP list in the adapter
     * @param aplist The received list of AccessPoint objects
     */
    private void refreshAPList(LinkedList<AccessPoint> aplist){
        // The adapter takes the delivered list as it is.
        mAPListAdapter.setAccessPointList( aplist );
        setSwipeRefreshProgress( SwipeRefreshType.HIDE );

        // Unregister scanner
        logger.d( "Unregistering receiver for SCAN_RESULTS_AVAILABLE_ACTION" );
        // The receiver is registered again for each scan, so it is dropped once results arrive.
        safeUnregisterReceiver(mWifiStateReceiver);
    }

    /**
     * Helper method to safely unregister a broadcast receiver.
     * @param receiver The receiver to unregister
     */
    private void safeUnregisterReceiver( BroadcastReceiver receiver ){
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; this is logged as a warning instead of crashing.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e){
            logger.w( "Receiver is not registered" );
        }
    }

    /**
     * @see AppCompatActivity#onCreateOptionsMenu(Menu)
     * @param menu App's option menu
     * @return <code>True</code>
     **/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.network_list, menu);

        // Save reference to the main menu
        mActionBarMenu = menu;

        // Returning true displays the menu; the saved reference is used later to enable or disable
        // items.
        return true;
    }

    /**
     * @see AppCompatActivity#onOptionsItemSelected(MenuItem)
     * @param item Item selected from the options menu
     * @return The result of the superclass handler
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_refresh) {

            setSwipeRefreshState(SwipeRefreshType.DISABLED);
            setSwipeRefreshProgress(SwipeRefreshType.SHOW);

            // Add a flag in the Application so that the next event of connected to access point does not calculate
            // the fingerprint.
            HotspotIDApp.DoNotFingerprint = true;

            logger.d( "Triggering scan for available access points" );
            triggerScanForAccessPoints();
        }

        if( id == R.id.action_list_manualfp ){
            logger.d( "Triggering initial fingerprinting..." );
            ConnectivityManager connMgr = HotspotIDApp.getConnectivityManager();
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // A null active network counts as not connected.
            boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());
            logger.d("Network connectivity is " + isConnected);

            boolean isWifiConnected = (networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI));
            logger.d( "WiFi connectivity is " + isWifiConnected );

            // Manual fingerprinting starts only when the active network is WiFi and connected or
            // connecting.
            if( isConnected && isWifiConnected ) {
                WifiInfo wifi_info = HotspotIDApp.getWifiManager().getConnectionInfo();

                logger.d( "Triggering manual fingerprinting service" );
                Intent fpIntent = FingerprintIntentService.getStartIntent(wifi_info, true);
                startService(fpIntent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     *
     * @param item Selected item from the navigation drawer
     * @return {@code true} to display the item as the selected item
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch(id){
            case R.id.nav_history:
                startActivity( new Intent( this, FingerprintHistoryActivity.class ) );
                break;

            case R.id.nav_map:
                startActivity( new Intent( this, MapActivity.class ) );
                break;

            case R.id.nav_wifi_alert:
                startActivity( new Intent( this, WiFiAlertsActivity.class ) );
                break;

            case R.id.nav_settings:
                startActivity( new Intent( this, SettingsActivity.class ) );
                break;

            case R.id.nav_about:
                startActivity( new Intent( this, AboutActivity.class ) );
                break;

            case R.id.nav_legal:
                startActivity( new Intent( this, LegalActivity.class ) );
                break;

            default:
                break;
        }

        // The drawer closes for every item, including unknown ones.
        mNavDrawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Callback method to be invoked when a swipe-down to refresh gesture is detected.
     */
    @Override
    public void onRefresh() {
        logger.d( "Triggering scan for available access points" );
        triggerScanForAccessPoints();
    }

    /**
     * Utility method that updates the progress of the swipe-to-refresh progress animation.
     * <p>
     * Note that this method is not involved in enabling or disabling the swipe-to-refresh component.
     * </p>
     * @param progress The state of the refresh progress. Use {@link SwipeRefreshType#HIDE} to stop and
     *                 {@link SwipeRefreshType#SHOW} to start the progress-bar.
     */
    private void setSwipeRefreshProgress( @SwipeRefreshType.SwipeRefreshingProgressDef int progress ){
        // SHOW shows the spinner and any other value hides it.
        mSwipeRefreshLayout.setRefreshing( progress == SwipeRefreshType.SHOW );
    }

    /**
     * Utility method that enables or disables the swipe-to-refresh component
     * @param state The state of the component to be set. Use {@link SwipeRefreshType#DISABLED}
     *              to disable component and {@link SwipeRefreshType#ENABLED} to enable it.
     */
    private void setSwipeRefreshState( @SwipeRefreshType.SwipeRefreshStateDef int state ){
        // ENABLED and DISABLED set the state directly; any other value, such as AUTO from the
        // scroll listener, decides it from the list position.
        switch( state ){
            case SwipeRefreshType.ENABLED: mSwipeRefreshLayout.setEnabled(true);
                break;

            case SwipeRefreshType.DISABLED: mSwipeRefreshLayout.setEnabled(false);
                break;

            default: determineSwipeRefreshState();
                break;
        }
    }

    /**
     * Utility method to determine the state of the swipe-to-refresh gesture. The method will
     * test if the list view is on top and will enable or disable the gesture accordingly.
     */
    private void determineSwipeRefreshState(){
        // An empty or missing list counts as at the top, with position 0. A first row scrolled up,
        // e.g. top = -40, gives a negative value.
        int topRowVerticalPosition = (mAPListView==null || mAPListView.getChildCount()==0) ? 0 : mAPListView.getChildAt(0).getTop();
        // A negative top disables pull-to-refresh, so a swipe down while scrolled mid-list scrolls
        // the list instead of refreshing.
        setSwipeRefreshState(topRowVerticalPosition<0 ? SwipeRefreshType.DISABLED : SwipeRefreshType.ENABLED);
    }

    private void initViews(){
        // Initialise views
        setSupportActionBar(mToolbar);                  // Set support action bar
        mToolbar.setTitle( getTitle() );                // Set the title

        // Navigation drawer - start
        ActionBarDrawerToggle navDrawerToggle = new ActionBarDrawerToggle(
                this, mNavDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle must be registered as a listener and synced, or the toolbar icon will not
        // track the drawer state.
        mNavDrawer.addDrawerListener(navDrawerToggle);
        navDrawerToggle.syncState();

        mNavigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours.
        mNavigationView.setItemIconTintList( null );
        // Navigation drawer - end

        mAPListView.setAdapter( mAPListAdapter );
        mAPListView.addOnScrollListener(new APListScrollListener());

        // Add listener to cover scroll to refresh events
        mSwipeRefreshLayout.setOnRefreshListener( this );
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#555555"));
    }

    private void triggerScanForAccessPoints(){
        // Register broadcast receiver (to get notified)
        logger.d( "Registering receiver for SCAN_RESULTS_AVAILABLE_ACTION" );
        // The receiver is registered before the job is queued so that scan results are not missed.
        this.registerReceiver( mWifiStateReceiver, mWifiStateFilter );

        // Add job to scan available access points
        logger.d( "Adding job to scan available access points." );
        mJobManager.addJobInBackground(new ScanAccessPointsJob());
    }

    private void updateNavigationHeader(){
        if( HIDUser.isLoggedIn() ){

            // Remove current header
            mNavigationView.removeHeaderView( mNavigationView.getHeaderView(0) );

            // Inflate a new one
            mNavigationView.inflateHeaderView( R.layout.nav_header_aplist_user );

            // Update values
            TextView navHeaderUserUsername = (TextView) mNavigationView.getHeaderView( 0 ).findViewById( R.id.navheader_user_username );
            TextView navHeaderUserEmail = (TextView) mNavigationView.getHeaderView( 0 ).findViewById( R.id.navheader_user_email );
            Button navHeaderUserLogout = (Button) mNavigationView.getHeaderView( 0 ).findViewById( R.id.navheader_user_btnlogout );

            // The username and email fall back to the default drawer strings when none is stored.
            navHeaderUserUsername.setText(HIDPrefs.getValue(HIDPrefs.KEY_ACCOUNT_USERNAME, getString(R.string.drawer_header_title)));
            navHeaderUserEmail.setText(HIDPrefs.getValue(HIDPrefs.KEY_ACCOUNT_EMAIL, getString(R.string.drawer_header_subtitle)));

            navHeaderUserLogout.setOnClickListener( new LogoutButtonListener() );

            // Invalidate the navigation drawer
            mNavigationView.invalidate();

        } else {

            // Remove current header
            mNavigationView.removeHeaderView( mNavigationView.getHeaderView(0) );

            // Inflate a new one
            mNavigationView.inflateHeaderView( R.layout.nav_header_ap_list );
            Button navHeaderAnonLogin = (Button) mNavigationView.getHeaderView( 0 ).findViewById( R.id.navheader_anon_btnlogin );

            navHeaderAnonLogin.setOnClickListener( new LoginButtonListener() );

            // Invalidate the navigation drawer
            mNavigationView.invalidate();
        }
    }

    // Event listeners

    public void doWifiSettings( View view ){
        startActivity( new Intent( android.provider.Settings.ACTION_WIFI_SETTINGS ) );
    }

    // Private classes

    private class LoginButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AccessPointListActivity.this.startActivity( new Intent( AccessPointListActivity.this, AccountActivity.class ) );
        }
    }

    private class LogoutButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AccessPointListActivity.this.mJobManager.addJobInBackground( new SignOutJob() );
        }
    }

    private class APListScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The swipe state is recomputed from the list position on every scroll.
            setSwipeRefreshState(SwipeRefreshType.AUTO);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
