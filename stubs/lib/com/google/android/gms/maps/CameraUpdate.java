/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps), whose map renderer
 * lives in the Google Play services app, which no machine here has.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera move, made by {@link CameraUpdateFactory}: here, the camera it ends at.
 */
public final class CameraUpdate {

    final CameraPosition mPosition;

    CameraUpdate(CameraPosition position) {
        mPosition = position;
    }
}
