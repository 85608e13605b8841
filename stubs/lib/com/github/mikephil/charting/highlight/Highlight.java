/*
 * Stand-in for com.github.mikephil.charting.highlight.Highlight of MPAndroidChart v3, which no
 * reachable registry serves.
 */
package com.github.mikephil.charting.highlight;

/**
 * A selected value of a chart; in a pie chart, x is the entry's index.
 */
public class Highlight {

    private final float mX;

    /**
     * The stand-in keeps only x; a pie chart has one data set.
     */
    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
    }

    /** Returns x: in a pie chart, the index of the selected entry. */
    public float getX() {
        return mX;
    }
}
