/*
 * Stand-in for com.github.mikephil.charting.formatter.PercentFormatter of MPAndroidChart v3, which
 * no reachable registry serves.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Writes a value as a percentage with one decimal, such as "45.5 %".
 */
public class PercentFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    /** Returns the value as a percentage. */
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
