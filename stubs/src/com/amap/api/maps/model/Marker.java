// Stand-in for the AMap 3D map SDK (its MapView needs native renderer libraries): only the members this app calls.
package com.amap.api.maps.model;

/** A marker on the map, made by AMap.addMarker. */
public final class Marker {

    private final Runnable onChange;
    private final Runnable onRemove;
    private volatile LatLng position;
    private final String title;
    private final String snippet;
    private volatile BitmapDescriptor icon;
    private volatile boolean infoWindowShown;

    /** onChange is run whenever the marker's look changes (the map redraws); onRemove takes it off its map. */
    public Marker(MarkerOptions options, Runnable onChange, Runnable onRemove) {
        this.onChange = onChange;
        this.onRemove = onRemove;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public void remove() {
        onRemove.run();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        onChange.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
