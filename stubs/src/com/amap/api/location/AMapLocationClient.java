// Stand-in for the AMap location SDK (a device service, not usable here): only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location client. This build has no AMap location service; the device position is the one
 * configured for this machine in the system properties {@code amap.latitude} and
 * {@code amap.longitude} (decimal degrees). startLocation() delivers a fix to the listeners on the
 * main thread; when the properties are unset or not numbers it delivers an AMapLocation with error
 * code 12 instead. Without setOnceLocation(true) it repeats every interval until stopLocation().
 */
public class AMapLocationClient {

    public static final String LATITUDE_PROPERTY = "amap.latitude";
    public static final String LONGITUDE_PROPERTY = "amap.longitude";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = currentLocation();
            for (AMapLocationListener l : new ArrayList<AMapLocationListener>(listeners)) {
                l.onLocationChanged(location);
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    /**
     * The context is not used here; the AMap SDK needs it to reach its location service.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("amap");
        location.setTime(System.currentTimeMillis());
        try {
            location.setLatitude(Double.parseDouble(System.getProperty(LATITUDE_PROPERTY)));
            location.setLongitude(Double.parseDouble(System.getProperty(LONGITUDE_PROPERTY)));
        } catch (NullPointerException | NumberFormatException e) {
            location.setLatitude(0);
            location.setLongitude(0);
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no position configured (" + LATITUDE_PROPERTY + "/" + LONGITUDE_PROPERTY + ")");
        }
        return location;
    }
}
