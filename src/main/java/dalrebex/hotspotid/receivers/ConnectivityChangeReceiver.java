/*
 * Logs each connectivity broadcast and posts a RefreshListEvent on the application event bus so
 * that subscribers refresh their access point information; nothing is read from the intent.
 */
package dalrebex.hotspotid.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.RefreshListEvent;
import dalrebex.hotspotid.utils.HIDLogger;

/**
 * ConnectivityChangeReceiver
 * <p/>
 * BroadcastReceiver receiving system-wide connectivity change events.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver
{
    private HIDLogger logger = new HIDLogger(this);

    /**
     * ConnectivityChangeReceiver Constructor
     */
    public ConnectivityChangeReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        logger.d("Connectivity change detected");
        logger.d("Refreshing active access point information");
        // The event carries no data, so each subscriber decides for itself what to reload.
        HotspotIDApp.getEventBus().post(new RefreshListEvent());
    }
}
