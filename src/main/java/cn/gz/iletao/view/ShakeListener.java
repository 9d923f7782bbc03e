package cn.gz.iletao.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Detects a shake of the phone with the accelerometer and calls {@link OnShakeListener#onShake()}
 * on the main thread. Detection runs only between start() and stop(); the owner starts it in
 * onResume and stops it in onPause / while it handles a shake.
 */
public class ShakeListener implements SensorEventListener {

    /** Change of acceleration (m/s^2 summed over the three axes, per 100 ms) that counts as a shake. */
    private static final float SPEED_THRESHOLD = 30f;
    /** Readings closer together than this are skipped. */
    private static final long UPDATE_INTERVAL_MS = 70;
    /** After a shake is reported, further shakes are ignored for this long. */
    private static final long SHAKE_GAP_MS = 1000;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    private boolean mRegistered;

    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private boolean mHasLast;
    private long mLastUpdateTime;
    /** So that the first shake counts even within a second of the clock's start. */
    private long mLastShakeTime = -SHAKE_GAP_MS;

    public ShakeListener(Context context) {
        // Only the application context is used, and no context is stored, so the listener does not
        // keep the caller's Activity.
        mSensorManager = (SensorManager) context.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    /** Starts listening; calling it again while listening does nothing. */
    public void start() {
        if (mRegistered || mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // This drops the reading from an earlier session. The first event after start is only
            // stored, never compared with a stale value.
            mHasLast = false;
            // mRegistered stays false if registration fails, so a later start() tries again.
            mRegistered = mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /** Stops listening; safe to call when not started. */
    public void stop() {
        if (mRegistered && mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        mRegistered = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!mHasLast) {
            mHasLast = true;
            mLastUpdateTime = now;
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            return;
        }
        long interval = now - mLastUpdateTime;
        // This also keeps the division at 259 safe, since interval is at least 70 ms there.
        if (interval < UPDATE_INTERVAL_MS) {
            return;
        }
        float delta = Math.abs(x - mLastX) + Math.abs(y - mLastY) + Math.abs(z - mLastZ);
        // For example, axis changes of 12, 8 and 5 over 80 ms give delta 25 and speed 25 / 80 *
        // 100 = 31.25, which counts as a shake.
        float speed = delta / interval * 100f;
        mLastUpdateTime = now;
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        if (speed >= SPEED_THRESHOLD && now - mLastShakeTime >= SHAKE_GAP_MS) {
            // mLastShakeTime is not reset by stop() or start(), so the one-second gap also spans a
            // restart.
            mLastShakeTime = now;
            if (mOnShakeListener != null) {
                mOnShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
