/*
 * Stand-in for com.google.android.gms.maps.UiSettings (play-services-maps), whose map renderer
 * lives in the Google Play services app, which no machine here has.
 */
package com.google.android.gms.maps;

/**
 * The map's user interface settings. The stand-in map draws no controls.
 */
public final class UiSettings {

    UiSettings() { }

    /**
     * Would show the zoom buttons; the stand-in map has none.
     */
    public void setZoomControlsEnabled(boolean enabled) { }
}
