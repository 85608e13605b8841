/*
 * Gson target for metric totals: each int field is filled from the JSON key in its SerializedName
 * and stays 0 when that key is absent.
 */
package dalrebex.hotspotid.domain.model;

import com.google.gson.annotations.SerializedName;

public class MetricsDataTotals {

    @SerializedName("FP-total")         public int fpTotal;
    @SerializedName("FP-total-ok")      public int fpTotalOk;
    @SerializedName("AP-total-bad")     public int fpTotalBad;
    @SerializedName("FP-total-warning") public int fpTotalWarning;
    @SerializedName("CERT-total")       public int certTotal;

}
