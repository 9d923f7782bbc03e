// Stand-in for the AMap 3D map SDK (its MapView needs native renderer libraries): only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

/**
 * Map view. The stand-in draws no map (it is a plain FrameLayout); it owns the AMap, turns taps into
 * AMap clicks and saves/restores the camera with the activity state. The lifecycle methods must be
 * called from the host's matching callbacks.
 */
public class MapView extends FrameLayout {

    private static final String STATE_LAT = "com.amap.api.maps.MapView.lat";
    private static final String STATE_LNG = "com.amap.api.maps.MapView.lng";
    private static final String STATE_ZOOM = "com.amap.api.maps.MapView.zoom";

    private AMap map;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                    savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LNG)),
                    savedInstanceState.getFloat(STATE_ZOOM)));
        }
    }

    /** Nothing to resume: there is no renderer. */
    public void onResume() {
    }

    /** Nothing to pause: there is no renderer. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putDouble(STATE_LAT, map.getCameraTarget().latitude);
            outState.putDouble(STATE_LNG, map.getCameraTarget().longitude);
            outState.putFloat(STATE_ZOOM, map.getZoom());
        }
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps reach the map here; the real MapView also pans and zooms on drags and pinches.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    performClick();
                    getMap().onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
