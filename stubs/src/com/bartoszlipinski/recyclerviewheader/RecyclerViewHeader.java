// Stand-in for RecyclerViewHeader v1 (com.bartoszlipinski.recyclerviewheader, not served by any registry here): only the members this app calls.
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A header laid over the top of a RecyclerView. attachTo() leaves room for it above the first row
 * (an item decoration as tall as the header) and moves it up as the list scrolls, so it scrolls away
 * with the list content.
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recyclerView;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param headerAlreadyAligned true when the layout already places this header over the top of the
     *                             list (same parent, overlapping); false to move the list and the
     *                             header into a new FrameLayout that overlaps them
     */
    public void attachTo(final RecyclerView list, boolean headerAlreadyAligned) {
        recyclerView = list;
        if (!headerAlreadyAligned) {
            overlayOn(list);
        }
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int firstRowSize = parent.getLayoutManager() instanceof GridLayoutManager
                        ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
                outRect.set(0, position >= 0 && position < firstRowSize ? getHeight() : 0, 0, 0);
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                setTranslationY(-rv.computeVerticalScrollOffset());
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recyclerView.invalidateItemDecorations();
                }
            }
        });
    }

    /** Puts list and header into one FrameLayout where the list was, header on top. */
    private void overlayOn(RecyclerView list) {
        ViewGroup listParent = (ViewGroup) list.getParent();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        int index = listParent.indexOfChild(list);
        ViewGroup.LayoutParams listLp = list.getLayoutParams();
        listParent.removeView(list);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(list, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listParent.addView(frame, index, listLp);
    }
}
