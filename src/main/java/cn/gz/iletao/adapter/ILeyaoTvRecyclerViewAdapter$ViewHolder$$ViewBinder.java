/*
 * Wires the cover image and the surrounding layout of an ILeyaoTvRecyclerViewAdapter.ViewHolder:
 * bind finds each required view by id and casts it into the holder field, and unbind sets both
 * fields back to null.
 */
package cn.gz.iletao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class ILeyaoTvRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends ILeyaoTvRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_cover, "field 'mItemCover'");
    target.mItemCover = (ImageView) finder.castView(view, R.id.item_cover, "field 'mItemCover'");
    view = (View) finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'");
    target.mItemLayout = (RelativeLayout) finder.castView(view, R.id.item_layout, "field 'mItemLayout'");
  }

  /**
   * Clearing the fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mItemCover = null;
    target.mItemLayout = null;
  }
}
