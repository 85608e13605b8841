/*
 * Stand-in for com.github.mikephil.charting.utils.ColorTemplate of MPAndroidChart v3, which no
 * reachable registry serves.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class ColorTemplate {

    /**
     * Returns the opaque colour of a "#RRGGBB" string.
     */
    public static int rgb(String hex) {
        // Needs the '#'; the library also parses bare hex.
        return Color.parseColor(hex);
    }
}
