package dalrebex.hotspotid.domain.events;

import com.google.gson.annotations.SerializedName;

import dalrebex.hotspotid.domain.model.MetricsDataTotals;

/**
 * @class GetHotspotMetricsEvent
 */
public class GetHotspotMetricsEvent extends BaseEvent {

    /**
     * The payload key contains a hyphen, so it needs this explicit Gson name.
     */
    @SerializedName("data-totals")
    private MetricsDataTotals data_totals;

    /**
     * Tags the event with its request ID; 0 means none was set.
     */
    private long mReqId;

    public GetHotspotMetricsEvent() {
        mReqId = 0L;
    }

    /**
     * @method getDataTotals
     * @return The data totals as a MetricsDataTotals object
     */
    public MetricsDataTotals getDataTotals() {
        return data_totals;
    }

    /**
     * @method setDataTotals
     * @param totals The data totals to set
     */
    public void setDataTotals(MetricsDataTotals totals) {
        data_totals = totals;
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
