/*
 * A contract for a touch-event gesture detector that reports scaling and forwards gestures to a
 * listener.
 */
package cn.gz.iletao.utils.image.photo.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean isScaling();

    public boolean onTouchEvent(MotionEvent ev);

    public void setOnGestureListener(OnGestureListener listener);

}
