/*
 * Wires the three views of an ILeMeiboRecyclerViewAdapter.ViewHolder to its item layout: bind
 * looks up each view by resource id and casts it into the matching holder field, and unbind clears
 * the same fields.
 */
package cn.gz.iletao.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class ILeMeiboRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends ILeMeiboRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // inflated row, so the layout must keep all three ids.
    view = (View) finder.findRequiredView(source, R.id.item_image, "field 'mItemImage'");
    target.mItemImage = (ImageView) finder.castView(view, R.id.item_image, "field 'mItemImage'");
    view = (View) finder.findRequiredView(source, R.id.item_title, "field 'mItemTitle'");
    target.mItemTitle = (TextView) finder.castView(view, R.id.item_title, "field 'mItemTitle'");
    view = (View) finder.findRequiredView(source, R.id.card_view, "field 'mCardView'");
    target.mCardView = (CardView) finder.castView(view, R.id.card_view, "field 'mCardView'");
  }

  @Override public void unbind(T target) {
    target.mItemImage = null;
    target.mItemTitle = null;
    target.mCardView = null;
  }
}
