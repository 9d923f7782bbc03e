/*
 * Turns raw touch events into scale and drag callbacks on one OnGestureListener. Each event goes
 * first to the platform scale detector, which reports pinches. The same event is then reduced to
 * the centre of the fingers that remain down. Drags are reported as the change in that centre
 * between events once movement passes the touch slop. lastX, lastY and dragging carry state from
 * one event to the next, and an ACTION_DOWN resets it.
 */
package cn.gz.iletao.utils.image.photo.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

/**
 * GestureDetector on the platform's ScaleGestureDetector: two fingers scale around their focus, and
 * the fingers' centre drags once it has moved past the touch slop. Flings are not reported.
 */
public class ScaleDragDetector implements GestureDetector {

    private final ScaleGestureDetector scaleDetector;
    private final float touchSlop;
    private OnGestureListener listener;
    private float lastX, lastY;
    private boolean dragging;

    public ScaleDragDetector(Context context) {
        // Slop is in pixels for this device's density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor is skipped; returning false lets the platform detector
                // keep accumulating instead of taking this step as consumed.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                // The listener is called without a null check, so setOnGestureListener must come
                // before touches arrive.
                listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        // the centre of the fingers that stay down
        int action = ev.getActionMasked();
        // On ACTION_POINTER_UP the lifting finger is still in the event; skipping it keeps the
        // centre steady. With fingers at x=100 and 300, lifting the second gives 100, not 200.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i != skip) {
                x += ev.getX(i);
                y += ev.getY(i);
                count++;
            }
        }
        // `count` is at least 1, because POINTER_UP events always carry two or more pointers.
        x /= count;
        y /= count;
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dx = x - lastX, dy = y - lastY;
            if (!dragging) {
                // Once past the slop, dragging stays true until the next ACTION_DOWN, and the
                // first delta includes the whole slop distance.
                dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
            }
            if (!dragging) {
                // Returning before lastX/lastY are updated keeps measuring from the touch-down
                // point, so small moves add up until they pass the slop.
                return true;
            }
            listener.onDrag(dx, dy);
        }
        // The centre is also stored on down and pointer events, so adding or lifting a finger
        // never shows up as a drag.
        lastX = x;
        lastY = y;
        return true;
    }
}
