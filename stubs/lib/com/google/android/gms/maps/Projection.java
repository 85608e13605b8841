/*
 * Stand-in for com.google.android.gms.maps.Projection (play-services-maps), whose map renderer
 * lives in the Google Play services app, which no machine here has. Web Mercator for one camera
 * and the map view's size: the world is 256 * 2^zoom pixels wide, the camera target at the centre.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Turns screen points into coordinates for the camera it was taken at.
 */
public final class Projection {

    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mCamera  = camera;
        mWidth   = width;
        mHeight  = height;
    }

    /**
     * Returns the coordinates shown at the given point of the map view, in pixels.
     */
    public LatLng fromScreenLocation(Point point) {
        // Ignores tilt and bearing, which the real projection accounts for.
        double world = worldSize();
        double x = mercatorX(mCamera.target.longitude) + (point.x - mWidth / 2.0) / world;
        double y = mercatorY(mCamera.target.latitude) + (point.y - mHeight / 2.0) / world;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    /** The point of the map view, in pixels, where the given coordinates are shown. */
    Point toScreenLocation(LatLng latLng) {
        // Package-private here; the real toScreenLocation is public.
        double world = worldSize();
        double x = (mercatorX(latLng.longitude) - mercatorX(mCamera.target.longitude)) * world + mWidth / 2.0;
        double y = (mercatorY(latLng.latitude) - mercatorY(mCamera.target.latitude)) * world + mHeight / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private double worldSize() {
        return 256 * Math.pow(2, mCamera.zoom);
    }

    /** 0 at longitude -180, 1 at 180. */
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** 0 at the top of the Mercator world, 1 at the bottom. */
    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + rad / 2)) / (2 * Math.PI);
    }
}
