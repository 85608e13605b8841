package dalrebex.hotspotid.domain;

import java.util.LinkedList;

import dalrebex.hotspotid.domain.model.MetricsDataTotals;

/**
 * List of metrics data totals.
 */
public class DataTotalsList extends LinkedList<MetricsDataTotals> {
}
