/*
 * Binds a banner row's cover image and clickable layout into the view holder's fields by resource
 * id, failing with the field name if either is missing or mistyped, and sets both back to null in
 * unbind.
 */
package cn.gz.iletao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class BusinessCircleTvRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends cn.gz.iletao.adapter.BusinessCircleTvRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_cover, "field 'mItemCover'");
    target.mItemCover = (ImageView) finder.castView(view, R.id.item_cover, "field 'mItemCover'");
    view = (View) finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'");
    target.mItemLayout = (RelativeLayout) finder.castView(view, R.id.item_layout, "field 'mItemLayout'");
  }

  @Override public void unbind(T target) {
    target.mItemCover = null;
    target.mItemLayout = null;
  }
}
