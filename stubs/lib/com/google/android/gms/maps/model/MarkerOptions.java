/*
 * Stand-in for com.google.android.gms.maps.model.MarkerOptions (play-services-maps), whose map
 * renderer lives in the Google Play services app, which no machine here has.
 */
package com.google.android.gms.maps.model;

/**
 * What a new marker looks like.
 */
public final class MarkerOptions {

    LatLng mPosition;
    String mTitle;
    BitmapDescriptor mIcon;

    /** Sets the marker's place. */
    public MarkerOptions position(LatLng latLng) {
        // Accepts null; the real one throws.
        mPosition = latLng;
        return this;
    }

    /** Sets the marker's title. */
    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    /** Sets the marker's icon. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }
}
