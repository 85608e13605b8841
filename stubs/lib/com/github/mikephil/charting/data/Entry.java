/*
 * Stand-in for com.github.mikephil.charting.data.Entry of MPAndroidChart v3, which no reachable
 * registry serves.
 */
package com.github.mikephil.charting.data;

/**
 * One value of a chart, with optional data of the caller's.
 */
public class Entry {

    /**
     * Holds no x, unlike MPAndroidChart.
     */
    private final float mY;
    private final Object mData;

    Entry(float y, Object data) {
        mY    = y;
        mData = data;
    }

    /** Returns the value. */
    public float getY() {
        return mY;
    }

    /** Returns the caller's data given with the entry, or null. */
    public Object getData() {
        return mData;
    }
}
