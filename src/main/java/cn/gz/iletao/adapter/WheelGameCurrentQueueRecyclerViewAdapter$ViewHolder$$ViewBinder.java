/*
 * Binds the three TextViews of a queue row to the holder's fields by id, casting each one, and
 * clears them again in unbind.
 */
package cn.gz.iletao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class WheelGameCurrentQueueRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends WheelGameCurrentQueueRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout missing any of these ids stops binding with an error
   * that names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nickname_id, "field 'mTvNicknameId'");
    target.mTvNicknameId = finder.castView(view, R.id.tv_nickname_id, "field 'mTvNicknameId'");
    view = finder.findRequiredView(source, R.id.tv_wait_time, "field 'mTvWaitTime'");
    target.mTvWaitTime = finder.castView(view, R.id.tv_wait_time, "field 'mTvWaitTime'");
    view = finder.findRequiredView(source, R.id.tv_queue_index, "field 'mTvQueueIndex'");
    target.mTvQueueIndex = finder.castView(view, R.id.tv_queue_index, "field 'mTvQueueIndex'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvNicknameId = null;
    target.mTvWaitTime = null;
    target.mTvQueueIndex = null;
  }
}
