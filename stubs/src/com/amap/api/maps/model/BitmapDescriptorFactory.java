// Stand-in for the AMap 3D map SDK (its MapView needs native renderer libraries): only the members this app calls.
package com.amap.api.maps.model;

/** Makes BitmapDescriptors. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
