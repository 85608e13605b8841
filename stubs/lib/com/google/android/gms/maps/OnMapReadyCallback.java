/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps), whose map
 * renderer lives in the Google Play services app, which no machine here has.
 */
package com.google.android.gms.maps;

/**
 * Receives the map once it is ready.
 */
public interface OnMapReadyCallback {

    /**
     * Called on the main thread with the ready map.
     */
    void onMapReady(GoogleMap googleMap);
}
