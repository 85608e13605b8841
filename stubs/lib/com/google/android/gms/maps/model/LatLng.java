/*
 * Stand-in for com.google.android.gms.maps.model.LatLng (play-services-maps), whose map renderer
 * lives in the Google Play services app, which no machine here has.
 */
package com.google.android.gms.maps.model;

/**
 * A latitude and longitude in degrees.
 */
public final class LatLng {

    /** Latitude, from -90 to 90. */
    public final double latitude;
    /** Longitude, from -180 (included) to 180. */
    public final double longitude;

    /**
     * Latitude is clamped to [-90, 90] and longitude wrapped into [-180, 180), as the real one does.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude  = Math.max(-90, Math.min(90, latitude));
        this.longitude = (-180 <= longitude && longitude < 180) ? longitude
                : ((longitude - 180) % 360 + 360) % 360 - 180;
    }
}
