package dalrebex.hotspotid.domain.events;

import dalrebex.hotspotid.domain.MapAccessPointList;

/**
 * @class GetHotspotsEvent
 */
public class GetHotspotsEvent extends BaseEvent {

    private MapAccessPointList datasets;
    /**
     * Request ID; 0 means none was set.
     */
    private long mReqId;

    public GetHotspotsEvent() {
        mReqId = 0L;
    }

    /**
     * @method getDatasets
     * @return The MapAccessPointList object representing the data
     */
    public MapAccessPointList getDatasets() {
        return datasets;
    }

    /**
     * @method setDatasets
     * @param aplist MapAccessPointList to use as data
     */
    public void setDatasets(MapAccessPointList aplist) {
        datasets = aplist;
    }

    /**
     * @method getReqId
     * @return The request identifier
     */
    public long getReqId() {
        return mReqId;
    }

    /**
     * @method setReqId
     * @param value The request identifier for the request
     */
    public void setReqId(long value) {
        mReqId = value;
    }
}
