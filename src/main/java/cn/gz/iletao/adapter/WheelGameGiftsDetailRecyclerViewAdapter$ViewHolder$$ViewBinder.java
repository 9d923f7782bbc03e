/*
 * Binds the rank, description and remaining-amount TextViews of a prize row to the holder's fields
 * by id, and unbind sets them back to null.
 */
package cn.gz.iletao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class WheelGameGiftsDetailRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends WheelGameGiftsDetailRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id in the row layout stops binding with an error naming
   * the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_level, "field 'mTvTopLevel'");
    target.mTvTopLevel = finder.castView(view, R.id.tv_top_level, "field 'mTvTopLevel'");
    view = finder.findRequiredView(source, R.id.tv_gifts_description, "field 'mTvGiftsDescription'");
    target.mTvGiftsDescription = finder.castView(view, R.id.tv_gifts_description, "field 'mTvGiftsDescription'");
    view = finder.findRequiredView(source, R.id.tv_left_amount, "field 'mTvLeftAmount'");
    target.mTvLeftAmount = finder.castView(view, R.id.tv_left_amount, "field 'mTvLeftAmount'");
  }

  @Override public void unbind(T target) {
    target.mTvTopLevel = null;
    target.mTvGiftsDescription = null;
    target.mTvLeftAmount = null;
  }
}
