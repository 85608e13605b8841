/*
 * Seeds the server with five fingerprints and opens the Wi-Fi alerts screen. The test then checks
 * the total count, the pie chart's slice percentages and the centre text, which follows the
 * highlighted slice.
 */
package dalrebex.hotspotid;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import dalrebex.hotspotid.stubs.Launcher;
import dalrebex.hotspotid.ui.activities.WiFiAlertsActivity;

/**
 * Job 16: Wi-Fi alerts: the server's totals, the pie chart's percentages and its centre text.
 */
public class WiFiAlertsTest extends AppTest {

    @Test
    public void totalsPercentagesAndCentreText() throws Exception {
        // Quay: neutral, verified, verified; Station: neutral, alert.
        Hotspots.fingerprint("Quay", "00:00:00:00:00:01", "10.0.0.1", "", "", "", "");
        Hotspots.fingerprint("Quay", "00:00:00:00:00:01", "10.0.0.1", "", "", "", "");
        Hotspots.fingerprint("Quay", "00:00:00:00:00:01", "10.0.0.1", "", "", "", "");
        Hotspots.fingerprint("Station", "00:00:00:00:00:03", "10.0.0.1", "", "", "", "");
        // The only difference from the previous Station call is the gateway, and that change
        // produces the alert.
        Hotspots.fingerprint("Station", "00:00:00:00:00:03", "10.6.6.6", "", "", "", "");

        WiFiAlertsActivity activity = Robolectric.buildActivity(WiFiAlertsActivity.class).setup().get();
        TextView total = (TextView) activity.findViewById(R.id.count_data);
        // The totals load asynchronously; the count view turning visible marks the end of loading,
        // and the progress view is then gone.
        Launcher.waitFor(() -> total.getVisibility() == View.VISIBLE);
        // The total covers all five fingerprints, whatever their status.
        assertEquals("5", total.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connection_checked).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.chart_container_progress).getVisibility());

        PieChart chart = (PieChart) activity.findViewById(R.id.totals_chart);
        PieDataSet set = chart.getData().getDataSet();
        List<String> slices = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            // A slice's share is its count over the total of five, times 100. For example, 2
            // verified gives 40.0, which the data set formats with a percent sign.
            float share = set.getEntryForIndex(i).getY() / 5 * 100;
            slices.add(set.getEntryForIndex(i).getLabel() + " " + set.getValueText(share));
        }
        // Two verified, two neutral and one alert give 40, 40 and 20 percent, in that slice order.
        assertEquals(Arrays.asList("verified connections 40.0 %", "un-verified connections 40.0 %",
                "WIFI Pirate connections 20.0 %"), slices);

        // The first slice starts selected; selecting another names it in the centre.
        assertEquals("2 \nVERIFIED CONNECTIONS", chart.getCenterText().toString());
        // The highlight is for x index 2, y 0, data set 0, which is the third slice (the alert
        // one). Passing true runs the selection listener that rewrites the centre text.
        chart.highlightValue(new Highlight(2, 0, 0), true);
        // The centre text is the slice's count, a space and newline, then its label in capitals.
        assertEquals("1 \nWIFI PIRATE CONNECTIONS", chart.getCenterText().toString());
    }
}
