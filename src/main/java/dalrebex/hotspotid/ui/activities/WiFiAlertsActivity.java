/*
 * Shows totals of checked Wi-Fi connections as a pie chart plus a formatted count. onCreate binds
 * the views, draws a single grey placeholder slice, shows a progress view and queues a
 * GetHotspotMetrics job. A successful GetHotspotMetricsEvent, handled on the main thread, sets the
 * grouped total and rebuilds the chart with three slices shown as percentages. Selecting a slice
 * puts its count and label in the centre.
 */
package dalrebex.hotspotid.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.events.GetHotspotMetricsEvent;
import dalrebex.hotspotid.domain.model.MetricsDataTotals;
import dalrebex.hotspotid.jobs.remote.GetHotspotMetrics;
import dalrebex.hotspotid.utils.HIDLogger;

public class WiFiAlertsActivity extends BaseActivity implements OnChartValueSelectedListener {

    /**
     * Slice colours in entry order, so the verified, un-verified and pirate slices take the first
     * three.
     */
    public static final int[] HOTSPOT_COLORS = {
            ColorTemplate.rgb("#8BC34A"),
            ColorTemplate.rgb("#FBC02D"),
            ColorTemplate.rgb("#F44336"),
            ColorTemplate.rgb("#3498db")
    };

    /**
     * All four entries are the same colour; only index 0 is used, for the placeholder slice.
     */
    public static final int[] HOTSPOT_COLORS_PLACEHOLDER = {
            ColorTemplate.rgb("#455A64"),
            ColorTemplate.rgb("#455A64"),
            ColorTemplate.rgb("#455A64"),
            ColorTemplate.rgb("#455A64")
    };

    /**
     * Package-private so the view binder can assign them; they are null until ButterKnife.bind
     * runs in onCreate.
     */
    @Bind(R.id.totals_chart)             PieChart                mTotalsPieChart;
    @Bind(R.id.count_data)               TextView                mTotalConnections;
    @Bind(R.id.connection_checked)       TextView                mTotalConnectionsText;
    @Bind(R.id.chart_container_content)  RelativeLayout          mContainerContent;
    @Bind(R.id.chart_container_progress) LinearLayout            mContainerProgress;


    private HIDLogger                     logger = new HIDLogger(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_alerts);

        logger.d("Binding views");
        // Must run after setContentView and before any chart call, since the fields are null until
        // then.
        ButterKnife.bind(this);

        initEmptyChartView();
        loadChartData();
    }

    /**
     * Draws the waiting state: a single entry with value 4 fills the whole ring, because any lone
     * positive value is 100% of the pie. Values are hidden and the centre shows a fixed label.
     */
    private void initEmptyChartView() {
        mTotalsPieChart.setDrawEntryLabels(false);
        mTotalsPieChart.getDescription().setEnabled(false);
        mTotalsPieChart.getLegend().setEnabled(false);
        mTotalsPieChart.setCenterTextRadiusPercent(100f);
        mTotalsPieChart.setCenterTextSize(18f);
        mTotalsPieChart.setCenterTextColor(ContextCompat.getColor(this, R.color.colorGreyDark));
        mTotalsPieChart.setExtraOffsets(-5f, 0, -5f, 0);
        mTotalsPieChart.setRotationEnabled(false);

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(4f, "Verified"));

        PieDataSet dataSet = new PieDataSet(entries, "Data");
        dataSet.setColor(HOTSPOT_COLORS_PLACEHOLDER[0]);
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        mTotalsPieChart.setData(data);
        mTotalsPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mTotalsPieChart.setCenterText("Verified connections".toUpperCase());
        mTotalsPieChart.invalidate();
    }

    /**
     * Sets the styling for real data, adds the selection listener and switches values to
     * percentages. It leaves the placeholder data in place; populateData replaces it with setData.
     */
    private void initNormalChartView() {
        mTotalsPieChart.setDrawEntryLabels(false);
        mTotalsPieChart.getDescription().setEnabled(false);
        mTotalsPieChart.setOnChartValueSelectedListener(this);
        mTotalsPieChart.getLegend().setEnabled(false);
        mTotalsPieChart.setUsePercentValues(true);
        mTotalsPieChart.setCenterTextRadiusPercent(100f);
        mTotalsPieChart.setCenterTextSize(18f);
        mTotalsPieChart.setCenterTextColor(ContextCompat.getColor(this, R.color.colorGreyDark));
        mTotalsPieChart.setExtraOffsets(-5f, 0, -5f, 0);
    }

    /**
     * Hides the total and its caption until populateData shows them again.
     */
    private void loadChartData() {
        mContainerProgress.setVisibility(View.VISIBLE);
        mTotalConnections.setVisibility(View.GONE);
        mTotalConnectionsText.setVisibility(View.GONE);
        logger.d("Get data about fingerprints");
        HotspotIDApp.getJobManager().addJobInBackground(new GetHotspotMetrics());
    }

    /**
     * The pie chart is the only registration of this listener, so the entry is a PieEntry. Its
     * data holds the raw count: count 42 with label "verified connections" shows "42 \nVERIFIED
     * CONNECTIONS".
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        PieEntry entry = (PieEntry) e;
        mTotalsPieChart.setCenterText((entry.getData() + " \n" + entry.getLabel()).toUpperCase());
    }

    @Override
    public void onNothingSelected() { }


    /**
     * Runs on the main thread, so it can touch views directly; any status other than 200 only
     * shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread (GetHotspotMetricsEvent event) {
        /*
        In case the callback was bad let us know
         */
        if (event.http_status != 200) {
            Toast.makeText(this, R.string.error_httpget, Toast.LENGTH_LONG).show();
        } else {
            MetricsDataTotals data = event.getDataTotals();

            // US number format with the grouping separator replaced by a space, so 1234567 becomes
            // "1 234 567".
            DecimalFormat formatter = (DecimalFormat)NumberFormat.getInstance(Locale.US);
            DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
            symbols.setGroupingSeparator(' ');
            formatter.setDecimalFormatSymbols(symbols);
            mTotalConnections.setText( formatter.format( data.fpTotal ) );

            populateData(data);
        }
    }

    private void populateData(MetricsDataTotals dataTotals) {
        mContainerProgress.setVisibility(View.GONE);

        initNormalChartView();

        ArrayList<PieEntry> entries = new ArrayList<>();
        // Each entry's value sizes its slice, and its data keeps the raw count for the centre
        // text. With 60 ok, 30 warning and 10 bad, the slices read 60%, 30% and 10%.
        entries.add(new PieEntry(dataTotals.fpTotalOk,      "verified connections",   dataTotals.fpTotalOk));
        entries.add(new PieEntry(dataTotals.fpTotalWarning, "un-verified connections",  dataTotals.fpTotalWarning));
        entries.add(new PieEntry(dataTotals.fpTotalBad,     "WIFI Pirate connections", dataTotals.fpTotalBad));

        PieDataSet dataSet = new PieDataSet(entries, "Data");

        dataSet.setColors(HOTSPOT_COLORS);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(4f);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(14f);
        data.setValueTextColor(Color.WHITE);

        mTotalsPieChart.setData(data);

        /* Entry label styling */
        mTotalsPieChart.setEntryLabelTextSize(18f);

        // Highlights entry 0 of data set 0, the verified slice; the true flag fires
        // onValueSelected, so the centre starts with the verified count.
        Highlight h = new Highlight(0, 0, 0);
        mTotalsPieChart.highlightValue(h, true);
        mTotalsPieChart.invalidate();

        mTotalConnections.setVisibility(View.VISIBLE);
        mTotalConnectionsText.setVisibility(View.VISIBLE);
    }
}
