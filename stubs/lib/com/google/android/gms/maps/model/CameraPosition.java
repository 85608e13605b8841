/*
 * Stand-in for com.google.android.gms.maps.model.CameraPosition (play-services-maps), whose map
 * renderer lives in the Google Play services app, which no machine here has.
 */
package com.google.android.gms.maps.model;

/**
 * Where the camera looks (the view's centre) and its zoom.
 */
public final class CameraPosition {

    /** The place at the centre of the view. */
    public final LatLng target;
    /** The zoom level: the world is 256 * 2^zoom pixels wide. */
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom   = zoom;
    }

    /**
     * Builds a camera position.
     */
    public static final class Builder {

        private LatLng mTarget;
        private float mZoom;

        /** Sets the target. */
        public Builder target(LatLng location) {
            mTarget = location;
            return this;
        }

        /** Sets the zoom. */
        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        /** Returns the camera position. */
        public CameraPosition build() {
            // A null target is kept here; the real one throws.
            return new CameraPosition(mTarget, mZoom);
        }
    }
}
