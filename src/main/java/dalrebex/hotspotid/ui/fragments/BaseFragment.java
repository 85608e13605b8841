package dalrebex.hotspotid.ui.fragments;

import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.Subscribe;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.BaseEvent;

/**
 * Registers each fragment with the event bus while it is resumed.
 */
public abstract class BaseFragment extends Fragment
{
    @Override
    public void onResume()
	{
		super.onResume();
		// Registration in onResume pairs with unregistration in onStop, so a fragment paused but
		// not stopped stays registered and is not registered again.
		if (!HotspotIDApp.getEventBus().isRegistered(this)) {
			HotspotIDApp.getEventBus().register(this);
		}
	}

	@Override 
    public void onStop()
	{
		HotspotIDApp.getEventBus().unregister(this);
		super.onStop();
	}

    /**
     * Gives the bus at least one subscriber method, so registering a subclass without its own
     * handlers does not fail.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(BaseEvent event)
	{
	}

   
}
