// Stand-in for the AMap 3D map SDK (its MapView needs native renderer libraries): only the members this app calls.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * Converts between map points and view pixels for the camera it was taken from: a plain linear
 * mapping with the camera centre at the view centre and 256 * 2^zoom pixels per 360 degrees.
 */
public final class Projection {

    private final LatLng center;
    private final double pixelsPerDegree;
    private final int width;
    private final int height;

    Projection(LatLng center, float zoom, int width, int height) {
        this.center = center;
        // Latitude scales like longitude here; the real map uses Mercator, stretching latitude
        // towards the poles.
        this.pixelsPerDegree = 256 * Math.pow(2, zoom) / 360.0;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point(
                (int) Math.round(width / 2.0 + (point.longitude - center.longitude) * pixelsPerDegree),
                (int) Math.round(height / 2.0 - (point.latitude - center.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(
                center.latitude - (point.y - height / 2.0) / pixelsPerDegree,
                center.longitude + (point.x - width / 2.0) / pixelsPerDegree);
    }
}
