// Stand-in for the AMap 3D map SDK (its MapView needs native renderer libraries): only the members this app calls.
package com.amap.api.maps.model;

/** A polygon on the map, made by AMap.addPolygon. */
public final class Polygon {

    private final PolygonOptions options;
    private final Runnable onRemove;

    /** onRemove takes the polygon off its map. */
    public Polygon(PolygonOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
