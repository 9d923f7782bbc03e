// Stand-in for the AMap 3D map SDK (its MapView needs native renderer libraries): only the members this app calls.
package com.amap.api.maps.model;

/** Settings for a navigation arrow. The app only declares a field of this type and never uses it. */
public final class NavigateArrowOptions {
}
