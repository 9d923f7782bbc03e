/*
 * Binds the win-history fragment's recycler view and swipe refresh layout by id from the given
 * source, failing through the finder if either is missing; unbind sets both fields back to null.
 */
package cn.gz.iletao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class WheelGameWinHistoryFragment$$ViewBinder<T extends WheelGameWinHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_win_history, "field 'mRecyclerViewWinHistory'");
    target.mRecyclerViewWinHistory = (RecyclerView) finder.castView(view, R.id.recycler_view_win_history, "field 'mRecyclerViewWinHistory'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    // Clearing these fields is what lets the fragment's null check on the refresh layout detect a
    // destroyed view when a late response arrives.
    target.mRecyclerViewWinHistory = null;
    target.mSwipeRefreshLayout = null;
  }
}
