/*
 * Stand-in for com.github.mikephil.charting.components.ComponentBase of MPAndroidChart v3 (the
 * base of the chart's Description and Legend), which no reachable registry serves.
 */
package com.github.mikephil.charting.components;

/**
 * A part of a chart besides its data: the description or the legend.
 */
public class ComponentBase {

    /**
     * Would show or hide the part; the stand-in chart draws neither description nor legend.
     */
    public void setEnabled(boolean enabled) { }
}
