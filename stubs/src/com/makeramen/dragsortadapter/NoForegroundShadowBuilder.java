// Stand-in for makeramen's DragSortAdapter (not served by any registry here): only the members this app calls.
package com.makeramen.dragsortadapter;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Drag shadow that shows the item without its foreground drawable (e.g. the pressed ripple), held
 * at the point where the finger touched it.
 */
public class NoForegroundShadowBuilder extends View.DragShadowBuilder {

    private final Point touchPoint;

    public NoForegroundShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        outShadowSize.set(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        if (touchPoint != null) {
            outShadowTouchPoint.set(touchPoint.x, touchPoint.y);
        } else {
            outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
        }
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        View view = getView();
        if (Build.VERSION.SDK_INT >= 23) {
            Drawable foreground = view.getForeground();
            view.setForeground(null);
            view.draw(canvas);
            view.setForeground(foreground);
        } else {
            view.draw(canvas);
        }
    }
}
