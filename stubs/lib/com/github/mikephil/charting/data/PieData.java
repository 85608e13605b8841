/*
 * Stand-in for com.github.mikephil.charting.data.PieData of MPAndroidChart v3, which no reachable
 * registry serves.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

/**
 * The data of a pie chart: one data set.
 */
public class PieData {

    private final PieDataSet mDataSet;

    /** Data holding the one data set. */
    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    /** Sets how the data set's values are written. */
    public void setValueFormatter(PercentFormatter f) {
        // Only PercentFormatter; the library accepts any value formatter.
        mDataSet.mValueFormatter = f;
    }

    /** Sets the value text size, in dp. */
    public void setValueTextSize(float size) {
        mDataSet.mValueTextSize = size;
    }

    /** Sets the value text colour. */
    public void setValueTextColor(int color) {
        mDataSet.mValueTextColor = color;
    }

    /** Returns the data set. */
    public PieDataSet getDataSet() {
        return mDataSet;
    }
}
