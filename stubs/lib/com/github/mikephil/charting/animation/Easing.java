/*
 * Stand-in for com.github.mikephil.charting.animation.Easing of MPAndroidChart v3, which no
 * reachable registry serves.
 */
package com.github.mikephil.charting.animation;

/**
 * Easing curves of chart animations.
 */
public class Easing {

    /**
     * The named easing curves; the stand-in chart does not animate.
     */
    public enum EasingOption {
        /**
         * Only one of the library's many options.
         */
        EaseInOutQuad
    }
}
