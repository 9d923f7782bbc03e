// Stand-in for makeramen's DragSortAdapter (not served by any registry here): only the members this app calls.
package com.makeramen.dragsortadapter;

import android.content.ClipData;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView adapter whose items can be dragged to a new place. A ViewHolder starts a drag with
 * startDrag(); while the drag hovers over another item, move(from, to) is called and the move is
 * shown. Items need stable ids: getItemId and getPositionForId must be inverses.
 */
public abstract class DragSortAdapter<VH extends DragSortAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final long NO_ID = RecyclerView.NO_ID;

    private final RecyclerView recyclerView;
    private long draggingId = NO_ID;

    public DragSortAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setHasStableIds(true);
        recyclerView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return handleDrag(event);
            }
        });
    }

    /** Adapter position of the item with this id, or -1. */
    public abstract int getPositionForId(long id);

    /** Moves the item at from to to in the data; return true if it moved. */
    public abstract boolean move(int from, int to);

    /** Id of the item being dragged, or RecyclerView.NO_ID. */
    public long getDraggingId() {
        return draggingId;
    }

    private boolean handleDrag(DragEvent event) {
        if (draggingId == NO_ID) {
            return false;
        }
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                View under = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (under != null) {
                    int to = recyclerView.getChildAdapterPosition(under);
                    int from = getPositionForId(draggingId);
                    if (to != RecyclerView.NO_POSITION && from >= 0 && to != from && move(from, to)) {
                        notifyItemMoved(from, to);
                    }
                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                int position = getPositionForId(draggingId);
                draggingId = NO_ID;
                if (position >= 0) {
                    notifyItemChanged(position);
                }
                return true;
            default:
                return true;
        }
    }

    @SuppressWarnings("deprecation")
    private void startDrag(ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        View itemView = holder.itemView;
        View.DragShadowBuilder shadow = holder.getShadowBuilder(itemView, holder.touchPoint);
        // Set before starting: the drag-started event may arrive before startDrag returns.
        draggingId = getItemId(position);
        if (itemView.startDrag(ClipData.newPlainText("", ""), shadow, null, 0)) {
            notifyItemChanged(position);
        } else {
            draggingId = NO_ID;
        }
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        private final DragSortAdapter<?> adapter;
        private final Point touchPoint = new Point();

        public ViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    touchPoint.set((int) event.getX(), (int) event.getY());
                    return false;
                }
            });
        }

        /** Starts dragging this item, e.g. from a long click. */
        public final void startDrag() {
            adapter.startDrag(this);
        }

        /** Shadow shown under the finger while dragging; touchPoint is where the item was touched. */
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }
}
