/*
 * Callbacks for drag offsets, for a fling's start point and velocity, and for a scale factor
 * around a focus point.
 */
package cn.gz.iletao.utils.image.photo.gestures;

public interface OnGestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX,
            float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);

}
