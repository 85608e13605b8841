/*
 * Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps), whose map renderer
 * lives in the Google Play services app, which no machine here has.
 */
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/**
 * A marker on the map.
 */
public final class Marker {

    private final LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private final Consumer<Marker> mShowInfoWindow;
    private String mTitle;

    /**
     * Made by the stand-in GoogleMap, which passes how it shows this marker's info window.
     */
    public Marker(MarkerOptions options, Consumer<Marker> showInfoWindow) {
        // Public here; the real Marker cannot be built outside the map.
        mPosition       = options.mPosition;
        mIcon           = options.mIcon;
        mTitle          = options.mTitle;
        mShowInfoWindow = showInfoWindow;
    }

    /** Returns the title. */
    public String getTitle() {
        return mTitle;
    }

    /** Sets the title. */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Shows the info window the map's info window adapter supplies for this marker.
     */
    public void showInfoWindow() {
        mShowInfoWindow.accept(this);
    }

    /** Returns the marker's place. */
    public LatLng getPosition() {
        return mPosition;
    }

    /** Returns the marker's icon. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
