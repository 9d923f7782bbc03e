// Stand-in for the AMap 3D map SDK (its MapView needs native renderer libraries): only the members this app calls.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map behind a MapView. The stand-in renders nothing: it keeps the camera, the markers, circles
 * and polygons (in lists that may be changed from any thread), the my-location fix, and calls the
 * listeners: a tap on a marker goes to the OnMarkerClickListener (if that does not consume it the
 * marker's info window is marked shown), any other tap goes to the OnMapClickListener.
 */
public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;

    private static final int MARKER_HIT_DP = 24;

    public interface OnMarkerClickListener {
        /** @return true if the click was consumed (no info window) */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Circle> circles = new CopyOnWriteArrayList<Circle>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<Polygon>();
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.postInvalidate();
        }
    };
    private volatile LatLng cameraTarget = new LatLng(0, 0);
    private volatile float zoom = 10f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean indoorMap;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private boolean locationActive;
    private Location myLocation;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final LocationSource.OnLocationChangedListener locationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    boolean first = myLocation == null;
                    myLocation = location;
                    if (first && location != null) {
                        moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(location.getLatitude(), location.getLongitude()), zoom));
                    }
                }
            };

    AMap(View view) {
        this.view = view;
    }

    public void showIndoorMap(boolean enabled) {
        indoorMap = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
        redraw.run();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null) {
            locationSource.deactivate();
            locationActive = false;
        }
        locationSource = source;
    }

    /** Turning it on activates the LocationSource, turning it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !locationActive && locationSource != null) {
            locationActive = true;
            locationSource.activate(locationListener);
        } else if (!enabled && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** Kept only: the stand-in draws no info windows, so there is nothing to click. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** Kept only: the stand-in draws no info windows. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** May be called from any thread. */
    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        zoom = update.zoom;
        redraw.run();
    }

    /** Projection for the current camera and view size. */
    public Projection getProjection() {
        return new Projection(cameraTarget, zoom, view.getWidth(), view.getHeight());
    }

    /** May be called from any thread. */
    public Marker addMarker(MarkerOptions options) {
        final Marker[] made = new Marker[1];
        made[0] = new Marker(options, redraw, new Runnable() {
            @Override
            public void run() {
                markers.remove(made[0]);
                redraw.run();
            }
        });
        Marker marker = made[0];
        markers.add(marker);
        redraw.run();
        return marker;
    }

    /** The markers on the map (the stand-in has no viewport, so all of them), in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public Circle addCircle(CircleOptions options) {
        final Circle[] made = new Circle[1];
        made[0] = new Circle(options, new Runnable() {
            @Override
            public void run() {
                circles.remove(made[0]);
                redraw.run();
            }
        });
        circles.add(made[0]);
        redraw.run();
        return made[0];
    }

    public Polygon addPolygon(PolygonOptions options) {
        final Polygon[] made = new Polygon[1];
        made[0] = new Polygon(options, new Runnable() {
            @Override
            public void run() {
                polygons.remove(made[0]);
                redraw.run();
            }
        });
        polygons.add(made[0]);
        redraw.run();
        return made[0];
    }

    /** A tap at view pixel (x, y), from MapView. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        // A marker counts as hit within 24 dp of its position, whatever its icon or anchor; the
        // real map tests against the drawn icon.
        float hit = MARKER_HIT_DP * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= hit) {
                boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
                if (!consumed) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /** Stops the location source, from MapView.onDestroy. */
    void destroy() {
        setMyLocationEnabled(false);
    }

    LatLng getCameraTarget() {
        return cameraTarget;
    }

    float getZoom() {
        return zoom;
    }
}
