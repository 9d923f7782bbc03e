// Stand-in for the AMap 3D map SDK (its MapView needs native renderer libraries): only the members this app calls.
package com.amap.api.maps.model;

/** A circle on the map, made by AMap.addCircle. */
public final class Circle {

    private final CircleOptions options;
    private final Runnable onRemove;

    /** onRemove takes the circle off its map. */
    public Circle(CircleOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
