/*
 * Tells the pull-to-refresh container whether the list sits at an edge. canPullDown is true when
 * the first row is on screen with its top not above the top padding. canPullUp is true when the
 * last row is shown with its bottom inside the bottom padding. Both are true for an empty adapter.
 * setEmptyView is routed through setEmptyViewInternal, so a plain call and the
 * EmptyViewMethodAccessor hook both end in ListView's own setEmptyView.
 */
package cn.gz.iletao.widget.pulltorefresh.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import cn.gz.iletao.widget.pulltorefresh.Pullable;
import cn.gz.iletao.widget.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * ListView for use inside a PullToRefreshLayout: it allows a pull down when scrolled to the very
 * top and a pull up when scrolled to the very bottom (an empty list allows both).
 */
public class PullableListView extends ListView implements Pullable, EmptyViewMethodAccessor {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullDown() {
        // With no items there is no child to measure, so both directions are allowed.
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // getChildAt counts visible children, so child 0 is the first visible row. The null check
        // covers a list that is not laid out yet.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getListPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() != getCount() - 1) {
            return false;
        }
        // Turns the adapter position into a child index: with rows 10 to 14 visible, the last row
        // is child 14 − 10 = 4.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        // With a height of 800 and a bottom padding of 0, a bottom at 800 still passes, because
        // the list is fully scrolled down.
        return last != null && last.getBottom() <= getMeasuredHeight() - getListPaddingBottom();
    }

    @Override
    public void setEmptyView(View emptyView) {
        setEmptyViewInternal(emptyView);
    }

    @Override
    public void setEmptyViewInternal(View emptyView) {
        super.setEmptyView(emptyView);
    }
}
