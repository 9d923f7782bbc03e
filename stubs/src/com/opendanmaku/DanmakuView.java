// Stand-in for OpenDanmaku (not served by any registry here): only the members this app calls.
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Scrolls queued comments from right to left in horizontal lanes. A lane takes its next comment once
 * the previous one has fully entered the view plus a gap. Items added with backup=true go round
 * again after leaving the view. Nothing moves until show() is called.
 */
public class DanmakuView extends View {

    private static final int LANE_HEIGHT_DP = 30;
    private static final int GAP_DP = 24;

    private final LinkedList<IDanmakuItem> waiting = new LinkedList<IDanmakuItem>();
    private final List<IDanmakuItem> running = new ArrayList<IDanmakuItem>();
    private final List<IDanmakuItem> replay = new ArrayList<IDanmakuItem>();
    private IDanmakuItem[] laneTail = new IDanmakuItem[0];
    private boolean shown;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItem(List<IDanmakuItem> items, boolean backup) {
        waiting.addAll(items);
        if (backup) {
            replay.addAll(items);
        }
        invalidate();
    }

    /** Queues item to enter before all other waiting items. */
    public void addItemToHead(IDanmakuItem item) {
        waiting.addFirst(item);
        invalidate();
    }

    public void show() {
        shown = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || getWidth() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int laneHeight = (int) (LANE_HEIGHT_DP * density);
        int lanes = Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / laneHeight);
        if (laneTail.length != lanes) {
            laneTail = new IDanmakuItem[lanes];
        }
        int gap = (int) (GAP_DP * density);
        for (int lane = 0; lane < lanes && !waiting.isEmpty(); lane++) {
            IDanmakuItem tail = laneTail[lane];
            if (tail == null || tail.isOut() || tail.getRight() + gap < getWidth()) {
                IDanmakuItem next = waiting.removeFirst();
                next.start(getWidth(), getPaddingTop() + lane * laneHeight);
                laneTail[lane] = next;
                running.add(next);
            }
        }
        for (Iterator<IDanmakuItem> it = running.iterator(); it.hasNext(); ) {
            IDanmakuItem item = it.next();
            item.move();
            if (item.isOut()) {
                it.remove();
                if (replay.contains(item)) {
                    waiting.addLast(item);
                }
            } else {
                item.doDraw(canvas);
            }
        }
        if (!running.isEmpty() || !waiting.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
