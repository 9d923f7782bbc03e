/*
 * Binds the winner-description and time TextViews of a win-history row to the holder's fields by
 * id, and clears both fields in unbind.
 */
package cn.gz.iletao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class WheelGameWinHistoryRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends WheelGameWinHistoryRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a missing id in the row layout stops binding with an error
   * naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_winner_description, "field 'mTvWinnerDescription'");
    target.mTvWinnerDescription = finder.castView(view, R.id.tv_winner_description, "field 'mTvWinnerDescription'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
  }

  @Override public void unbind(T target) {
    target.mTvWinnerDescription = null;
    target.mTvTime = null;
  }
}
