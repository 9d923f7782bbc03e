// Stand-in for the AprilBrother beacon SDK (not served by any registry here): only the members this app calls.
package com.aprilbrother.aprilbrothersdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.aprilbrother.aprilbrothersdk.utils.AprilL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Beacon scanning. This build has no AprilBrother radio service; the beacons "in range" are the ones
 * configured for this machine in the system property {@code aprilbrother.beacons} (comma-separated
 * beacon names, read at every scan). With the property unset or empty no beacon is found.
 * <p>
 * Once connected, each ranged region gets its list once per scan cycle (foreground scan period plus
 * wait time), on the main thread.
 */
public class BeaconManager {

    public static final String BEACONS_PROPERTY = "aprilbrother.beacons";

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    public interface RangingListener {
        void onBeaconsDiscovered(Region region, List<Beacon> beacons);
    }

    public interface MonitoringListener {
        void onEnteredRegion(Region region, List<Beacon> beacons);

        void onExitedRegion(Region region);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Region, Runnable> rangings = new HashMap<Region, Runnable>();
    private RangingListener rangingListener;
    private MonitoringListener monitoringListener;
    private long scanPeriodMillis = 1000;
    private long waitTimeMillis = 0;
    private boolean connected;

    public BeaconManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** True when the device has Bluetooth LE, or beacons are configured for this machine. */
    public boolean hasBluetooth() {
        return configured() != null
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** True when Bluetooth is switched on, or beacons are configured for this machine. */
    public boolean isBluetoothEnabled() {
        if (configured() != null) {
            return true;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setForegroundScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
        this.scanPeriodMillis = scanPeriodMillis;
        this.waitTimeMillis = waitTimeMillis;
    }

    public void setRangingListener(RangingListener listener) {
        rangingListener = listener;
    }

    /** Kept for region monitoring, which nothing in this stand-in starts, so it is never called. */
    public void setMonitoringListener(MonitoringListener listener) {
        monitoringListener = listener;
    }

    /** Binds to the scanning service; callback runs on the main thread once it is ready. */
    public void connect(final ServiceReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                AprilL.d("beacon service ready");
                callback.onServiceReady();
            }
        });
    }

    /** Stops every ranging and unbinds. */
    public void disconnect() {
        for (Runnable r : rangings.values()) {
            handler.removeCallbacks(r);
        }
        rangings.clear();
        connected = false;
    }

    /** @throws RemoteException when the service is not connected */
    public void startRanging(final Region region) throws RemoteException {
        if (!connected) {
            throw new RemoteException("beacon service not connected");
        }
        stopRanging(region);
        Runnable scan = new Runnable() {
            @Override
            public void run() {
                List<Beacon> found = new ArrayList<Beacon>();
                String names = configured();
                if (names != null) {
                    for (String name : names.split(",")) {
                        if (name.trim().length() > 0) {
                            found.add(new Beacon(name.trim()));
                        }
                    }
                }
                AprilL.d("ranging " + region + ": " + found);
                if (rangingListener != null) {
                    rangingListener.onBeaconsDiscovered(region, found);
                }
                handler.postDelayed(this, scanPeriodMillis + waitTimeMillis);
            }
        };
        rangings.put(region, scan);
        handler.postDelayed(scan, scanPeriodMillis);
    }

    /** Ends the ranging of region; a region that is not being ranged is ignored. */
    public void stopRanging(Region region) throws RemoteException {
        Runnable scan = rangings.remove(region);
        if (scan != null) {
            handler.removeCallbacks(scan);
        }
    }

    private static String configured() {
        String names = System.getProperty(BEACONS_PROPERTY);
        return names == null || names.trim().isEmpty() ? null : names;
    }
}
