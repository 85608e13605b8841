package dalrebex.hotspotid.domain;

import java.util.LinkedList;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.model.MapAccessPoint;

/**
 * List of map access points.
 */
public class MapAccessPointList extends LinkedList<MapAccessPoint> {

	/**
	 * Determines whether or not there is a current Wi-Fi access point.
	 *
	 * @return true if the app has a current access point;
	 * otherwise false.
	 */
	public boolean hasActiveAP() {
		// Sometimes there isn't even an active AP!
		return HotspotIDApp.hasCurrentAP();
	}
}
