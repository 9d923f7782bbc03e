/*
 * Sets the nickname, content and time TextViews of EnjoyLiveDetailRecyclerViewAdapter.ViewHolder
 * when ButterKnife binds it, and fails with the field's name if a required id is missing.
 */
package cn.gz.iletao.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class EnjoyLiveDetailRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends EnjoyLiveDetailRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'mTvNickName'");
    target.mTvNickName = finder.<TextView>castView(view, R.id.tv_nick_name, "field 'mTvNickName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.<TextView>castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.<TextView>castView(view, R.id.tv_time, "field 'mTvTime'");
  }

  /**
   * Nulls the three views so the holder releases them.
   */
  @Override
  public void unbind(T target) {
    target.mTvNickName = null;
    target.mTvContent = null;
    target.mTvTime = null;
  }
}
