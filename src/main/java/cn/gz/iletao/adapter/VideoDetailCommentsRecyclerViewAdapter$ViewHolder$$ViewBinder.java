/*
 * Looks up the four views of a comment row by id, casts each one to the type of the holder's field
 * and assigns it there, and unbind sets the same four fields back to null.
 */
package cn.gz.iletao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class VideoDetailCommentsRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends VideoDetailCommentsRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so if the row layout lacks any of these ids, binding stops with an
   * error that names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circle_image_view, "field 'icon'");
    target.icon = finder.castView(view, R.id.circle_image_view, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.tv_nick_name, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.item, "field 'valuate'");
    target.valuate = finder.castView(view, R.id.item, "field 'valuate'");
  }

  /**
   * Clears each view reference so that the holder stops pointing at the row's views.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.time = null;
    target.nickname = null;
    target.valuate = null;
  }
}
