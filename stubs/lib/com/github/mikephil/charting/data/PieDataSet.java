/*
 * Stand-in for com.github.mikephil.charting.data.PieDataSet of MPAndroidChart v3, which no
 * reachable registry serves.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

/**
 * The slices of a pie chart and how their values are drawn.
 */
public class PieDataSet {

    private final List<PieEntry> mEntries;
    private int[] mColors = { Color.rgb(140, 234, 255) };
    private boolean mDrawValues = true;
    PercentFormatter mValueFormatter;
    float mValueTextSize = 17f;
    int mValueTextColor = Color.BLACK;

    /** The slices, in order; the label is not drawn. */
    public PieDataSet(List<PieEntry> entries, String label) {
        mEntries = entries;
    }

    /** One colour for every slice. */
    public void setColor(int color) {
        mColors = new int[] { color };
    }

    /** The slices' colours, used in turn. */
    public void setColors(int... colors) {
        mColors = colors;
    }

    /** Whether the slices' values are drawn. */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /** The stand-in draws no space between slices. */
    public void setSliceSpace(float spaceDp) { }

    /** The stand-in does not move a selected slice out. */
    public void setSelectionShift(float shift) { }

    /** Returns the number of slices. */
    public int getEntryCount() {
        return mEntries.size();
    }

    /** Returns the slice at the index. */
    public PieEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    /** Returns the colour of the slice at the index. */
    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    /** Returns whether the values are drawn. */
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** Returns the value text, formatted by the data's formatter if it has one. */
    public String getValueText(float value) {
        // Without a formatter this gives String.valueOf, such as "45.0"; the library uses its
        // default formatter.
        return mValueFormatter == null ? String.valueOf(value) : mValueFormatter.getFormattedValue(value);
    }

    /** Returns the value text size in dp. */
    public float getValueTextSize() {
        return mValueTextSize;
    }

    /** Returns the value text colour. */
    public int getValueTextColor() {
        return mValueTextColor;
    }
}
