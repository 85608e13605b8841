package dalrebex.hotspotid.domain.events;

import java.util.LinkedList;

import dalrebex.hotspotid.domain.model.AccessPoint;

/**
 * @class ScanAccessPointsEvent
 * Event to pass a list of scanned access points
 */
public class ScanAccessPointsEvent extends BaseEvent {
    private LinkedList<AccessPoint> mAPList;

    /**
     * @constructor Creates an instance of ScanAccessPointsEvent
     * @param aplist the list of access points
     */
    public ScanAccessPointsEvent(LinkedList<AccessPoint> aplist){
        // The list is stored as passed, not copied.
        mAPList = aplist;
    }

    /**
     * @method getAccessPointList
     * @return The list of access points
     */
    public LinkedList<AccessPoint> getAccessPointList() {
        return mAPList;
    }
}
