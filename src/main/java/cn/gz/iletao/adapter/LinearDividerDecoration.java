/*
 * Draws a divider between neighbouring items of a linear RecyclerView and reserves room for it.
 * getItemOffsets adds a gap of dividerSize() after every item except the adapter's last. onDraw
 * paints the divider into that gap, below each laid-out child in a vertical list or to its right
 * in a horizontal one, skipping the last child on screen. Both methods use dividerSize(), so the
 * reserved gap and the painted line always have the same thickness.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Divider line between the rows (or columns) of a RecyclerView with a LinearLayoutManager. The
 * line is the theme's {@code android:listDivider}, or a 1px light grey line when the theme has
 * none.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = {android.R.attr.listDivider};

    private final Drawable mDivider;
    private final int mOrientation;

    /**
     * @param orientation {@link LinearLayout#VERTICAL} (1) for a vertical list, lines between rows;
     *                    {@link LinearLayout#HORIZONTAL} (0) for a horizontal list
     */
    public LinearDividerDecoration(Context context, int orientation) {
        // The later branches only test for VERTICAL, so without this check any other value would
        // silently be treated as horizontal.
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation " + orientation);
        }
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        Drawable divider = a.getDrawable(0);
        a.recycle();
        mDivider = divider != null ? divider : new ColorDrawable(0xFFE5E5E5);
    }

    private int dividerSize() {
        int size = mOrientation == LinearLayout.VERTICAL
                ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        // A ColorDrawable reports no intrinsic size (-1), so the fallback line would otherwise
        // have no thickness; any size of 0 or less becomes 1px.
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = dividerSize();
        int childCount = parent.getChildCount();
        if (mOrientation == LinearLayout.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // The last child on screen is skipped; with 3 visible children, lines are drawn after
            // children 0 and 1 only.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bottom margin puts the line outside the child's margin box, and the
                // translation makes the line follow an item while it is animated.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(left, top, right, top + size);
                mDivider.draw(c);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, top, left + size, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Example: with 5 items, positions 0 to 3 get a gap of dividerSize() after them and
        // position 4 gets none, so the list ends without a trailing line.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        if (last) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }
}
