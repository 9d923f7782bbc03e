// Stand-in for OpenDanmaku (not served by any registry here): only the members this app calls.
package com.opendanmaku;

import android.graphics.Canvas;

/** One scrolling comment as DanmakuView moves and draws it. */
public interface IDanmakuItem {

    /** Places the item at its entry point; y is the lane's top unless the item has a fixed y. */
    void start(int viewWidth, int laneY);

    /** Moves the item one frame to the left. */
    void move();

    void doDraw(Canvas canvas);

    /** Right edge in view coordinates. */
    int getRight();

    int getHeight();

    /** True once the item has left the view on the left. */
    boolean isOut();
}
