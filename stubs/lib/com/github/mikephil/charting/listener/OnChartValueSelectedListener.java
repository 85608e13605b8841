/*
 * Stand-in for com.github.mikephil.charting.listener.OnChartValueSelectedListener of
 * MPAndroidChart v3, which no reachable registry serves.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Told when a chart value is selected.
 */
public interface OnChartValueSelectedListener {

    /** Called with the selected entry and its highlight. */
    void onValueSelected(Entry e, Highlight h);

    /** Called when the selection is cleared. */
    void onNothingSelected();
}
