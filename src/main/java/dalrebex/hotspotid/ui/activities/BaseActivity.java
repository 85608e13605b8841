/*
 * Provides the shared setup for the app's activities. Each instance takes the application object
 * and job manager when constructed and asks for fine-location permission on create if it is not
 * yet granted. It stays subscribed to the app event bus from onResume until onStop, so subclass
 * @Subscribe handlers are called only in that window. The BaseEvent handler gives the bus a
 * subscriber method on this base class.
 */
package dalrebex.hotspotid.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.birbit.android.jobqueue.JobManager;

import org.greenrobot.eventbus.Subscribe;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.BaseEvent;
import dalrebex.hotspotid.utils.HIDLogger;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code that links the permission callback back to the location request;
     * onRequestPermissionsResult matches on it.
     */
    public static final int PERMISSION_REQUEST_CODE_LOCATION = 100;

    protected JobManager mJobManager;
    protected HotspotIDApp mApp;
    private HIDLogger logger = new HIDLogger( this );

    public BaseActivity(){
        super();

        mApp = HotspotIDApp.getInstance();
        mJobManager = HotspotIDApp.getJobManager();
    }

    /**
     * @see AppCompatActivity#onCreate(Bundle)
     * @param savedInstanceState When not <code>null</code> the saved instance contains activity's previous state
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        logger.d( "Checking permissions for location access on Android 6.0+" );
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        logger.d( "Obtained result for permission check" );
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_LOCATION:
                logger.d( "Permission check for location access" );
                // An empty grantResults array, as happens when the request is interrupted, is
                // treated as denied; either outcome is only logged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    logger.i( "Permission was GRANTED" );
                    // Permission granted
                } else {
                    logger.w( "Permission was DENIED" );
                    // Permission denied
                }
            break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume can run again after onPause while the activity is still registered, because
        // unregistering waits for onStop; the check prevents a second registration.
        if ( !HotspotIDApp.getEventBus().isRegistered(this) ) {
            HotspotIDApp.getEventBus().register(this);
        }
    }

    @Override
    public void onStop(){
        if ( HotspotIDApp.getEventBus().isRegistered(this) ) {
            HotspotIDApp.getEventBus().unregister(this);
        }

        super.onStop();
    }

    // Event methods
    @Subscribe
    public void onEventMainThread(BaseEvent e){
        // Default handler; does nothing
    }
}
