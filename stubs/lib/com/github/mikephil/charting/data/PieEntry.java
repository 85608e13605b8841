/*
 * Stand-in for com.github.mikephil.charting.data.PieEntry of MPAndroidChart v3, which no reachable
 * registry serves.
 */
package com.github.mikephil.charting.data;

/**
 * One slice's value and label.
 */
public class PieEntry extends Entry {

    private final String mLabel;

    /** A slice with a value and a label. */
    public PieEntry(float value, String label) {
        this(value, label, null);
    }

    /** A slice with a value, a label and data of the caller's. */
    public PieEntry(float value, String label, Object data) {
        super(value, data);
        mLabel = label;
    }

    /** Returns the label. */
    public String getLabel() {
        return mLabel;
    }
}
