// Stand-in for the AMap location SDK (a device service, not usable here): only the members this app calls.
package com.amap.api.location;

/** Receives fixes from an AMapLocationClient, on the main thread. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
