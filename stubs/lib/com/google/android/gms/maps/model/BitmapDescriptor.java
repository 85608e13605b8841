/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps), whose map
 * renderer lives in the Google Play services app, which no machine here has.
 */
package com.google.android.gms.maps.model;

/**
 * A marker icon: here, the drawable resource it comes from.
 */
public final class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    /**
     * The drawable resource of the icon; the stand-in map draws it, tests observe it.
     */
    public int getResourceId() {
        return mResourceId;
    }
}
