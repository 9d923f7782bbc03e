/*
 * Binds WheelGameCurrentQueueFragment's two views for ButterKnife: bind looks up each required
 * view by ID in source and casts it into the target's field, and unbind sets both fields back to
 * null.
 */
package cn.gz.iletao.fragment;

import cn.gz.iletao.R;

public class WheelGameCurrentQueueFragment$$ViewBinder<T extends cn.gz.iletao.fragment.WheelGameCurrentQueueFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder,
      final T target,
      Object source) {
    android.view.View view;
    // findRequiredView fails with a message naming the field when the layout lacks this ID.
    view = finder.findRequiredView(source, R.id.recycler_view_current_queue, "field 'mRecyclerViewCurrentQueue'");
    target.mRecyclerViewCurrentQueue = finder.castView(view, R.id.recycler_view_current_queue, "field 'mRecyclerViewCurrentQueue'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(final T target) {
    target.mRecyclerViewCurrentQueue = null;
    target.mSwipeRefreshLayout = null;
  }
}
