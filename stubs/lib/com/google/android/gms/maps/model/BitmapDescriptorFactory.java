/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps),
 * whose map renderer lives in the Google Play services app, which no machine here has.
 */
package com.google.android.gms.maps.model;

/**
 * Makes marker icons.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() { }

    /**
     * An icon from a drawable resource.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        // Skips the real initialization check.
        return new BitmapDescriptor(resourceId);
    }
}
