/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps), whose renderer lives in
 * the Google Play services app, which no machine here has. It keeps a camera, the markers and the
 * listeners; its view draws each marker's icon at its place on a plain background, hands a tap on
 * a marker to the marker click listener and shows an info window above its marker.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map shown by a {@link MapFragment}.
 */
public class GoogleMap {

    /**
     * Told the camera after each move.
     */
    public interface OnCameraChangeListener {
        /** Called on the main thread with the camera a move ended at. */
        void onCameraChange(CameraPosition position);
    }

    /**
     * Told when the map has been drawn.
     */
    public interface OnMapLoadedCallback {
        /** Called on the main thread once the map is drawn. */
        void onMapLoaded();
    }

    /**
     * Told of taps on markers.
     */
    public interface OnMarkerClickListener {
        /** Called with the tapped marker; false lets the map show its info window. */
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Supplies the views of info windows.
     */
    public interface InfoWindowAdapter {
        /** The whole window, or null to use {@link #getInfoContents}. */
        View getInfoWindow(Marker marker);

        /** The window's contents, or null for none. */
        View getInfoContents(Marker marker);
    }

    private static final int MIN_ICON_SIZE = 48;

    final FrameLayout mView;
    /** The plain window that holds an adapter's info contents. */
    private final FrameLayout mInfoFrame;
    private CameraPosition mCamera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2).build();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private OnCameraChangeListener mCameraListener;
    private OnMarkerClickListener mMarkerListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private View mInfoWindow;

    GoogleMap(Context context) {
        mView = new MapView(context);
        mInfoFrame = new FrameLayout(context);
        mInfoFrame.setBackgroundColor(Color.WHITE);
        mInfoFrame.setPadding(16, 16, 16, 16);
    }

    /** The stand-in draws no location layer. */
    public void setMyLocationEnabled(boolean enabled) { }

    /** The stand-in draws no traffic. */
    public void setTrafficEnabled(boolean enabled) { }

    /** The stand-in has no indoor maps, so this returns false. */
    public boolean setIndoorEnabled(boolean enabled) {
        return false;
    }

    /** The stand-in draws no buildings. */
    public void setBuildingsEnabled(boolean enabled) { }

    /**
     * Sets the camera listener; it is told the current camera once the map is shown.
     */
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraListener = listener;
        reportCamera();
    }

    /**
     * Calls the callback once the map has been drawn.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mView.post(() -> callback.onMapLoaded());
    }

    /**
     * Sets the listener told of marker taps.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerListener = listener;
    }

    /**
     * Sets the adapter that supplies info windows.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /**
     * Returns the map's user interface settings.
     */
    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Moves the camera at once; the camera listener is told on the main thread.
     */
    public void animateCamera(CameraUpdate update) {
        mCamera = update.mPosition;
        mView.invalidate();
        reportCamera();
    }

    /**
     * Returns the projection for the current camera and the map view's size.
     */
    public Projection getProjection() {
        return new Projection(mCamera, mView.getWidth(), mView.getHeight());
    }

    /**
     * Adds and draws a marker.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::showInfoWindow);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    /**
     * Observer for tests and the launcher: the markers added so far.
     */
    public List<Marker> getMarkers() {
        return mMarkers;
    }

    /** Tells the camera listener, on the main thread, the camera at that time. */
    private void reportCamera() {
        mView.post(() -> {
            if (mCameraListener != null) {
                mCameraListener.onCameraChange(mCamera);
            }
        });
    }

    /**
     * Replaces the shown info window with the adapter's window, or its contents in a plain white
     * window, above the marker.
     */
    private void showInfoWindow(Marker marker) {
        mView.removeView(mInfoWindow);
        mInfoFrame.removeAllViews();
        // Without an adapter this throws; the real map shows a default window with title and
        // snippet.
        mInfoWindow = mInfoWindowAdapter.getInfoWindow(marker);
        if (mInfoWindow == null) {
            View contents = mInfoWindowAdapter.getInfoContents(marker);
            // Null contents show no window here; the real map falls back to its default one.
            if (contents == null) {
                return;
            }
            mInfoFrame.addView(contents);
            mInfoWindow = mInfoFrame;
        }
        Drawable icon = icon(marker);
        mInfoWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = icon.getBounds().centerX() - mInfoWindow.getMeasuredWidth() / 2;
        params.topMargin  = icon.getBounds().top - mInfoWindow.getMeasuredHeight();
        mView.addView(mInfoWindow, params);
    }

    /** The marker's icon, its bounds centred on the marker's place (at least 48 px a side). */
    private Drawable icon(Marker marker) {
        Drawable icon = mView.getContext().getDrawable(marker.getIcon().getResourceId());
        Point p = getProjection().toScreenLocation(marker.getPosition());
        int halfWidth  = Math.max(icon.getIntrinsicWidth(), MIN_ICON_SIZE) / 2;
        int halfHeight = Math.max(icon.getIntrinsicHeight(), MIN_ICON_SIZE) / 2;
        icon.setBounds(p.x - halfWidth, p.y - halfHeight, p.x + halfWidth, p.y + halfHeight);
        return icon;
    }

    /** The map's view: a plain background, the marker icons, and the info window as a child. */
    private class MapView extends FrameLayout {

        MapView(Context context) {
            super(context);
            setBackgroundColor(0xFFE5E3DF);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Marker marker : mMarkers) {
                icon(marker).draw(canvas);
            }
        }

        /** A tap on a marker's icon goes to the marker click listener. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                for (int i = mMarkers.size() - 1; i >= 0; i--) {
                    Marker marker = mMarkers.get(i);
                    if (icon(marker).getBounds().contains((int) event.getX(), (int) event.getY())) {
                        // On false only the info window opens; the real map also moves the camera
                        // to the marker.
                        if (mMarkerListener == null || !mMarkerListener.onMarkerClick(marker)) {
                            marker.showInfoWindow();
                        }
                        break;
                    }
                }
            }
            return true;
        }
    }
}
