/*
 * Stand-in for com.google.android.gms.maps.MapFragment (play-services-maps): a framework fragment
 * whose view is the stand-in map of GoogleMap, as Google Play services' renderer is absent here.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that shows a map, placed by a {@code <fragment>} tag.
 */
public class MapFragment extends Fragment {

    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMap = new GoogleMap(getActivity());
        return mMap.mView;
    }

    /**
     * Hands the map to the callback on the main thread, once the map's view is laid out.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Throws before onCreateView; the real one queues the callback.
        mMap.mView.post(() -> callback.onMapReady(mMap));
    }
}
