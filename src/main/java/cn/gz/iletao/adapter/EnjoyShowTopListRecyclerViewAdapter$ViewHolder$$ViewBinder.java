/*
 * Looks up the order badge and the clickable row layout for the top-list ViewHolder when
 * ButterKnife.bind runs in its constructor, failing with the quoted field name if either view is
 * missing or mistyped; unbind nulls both fields.
 */
package cn.gz.iletao.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

/**
 * Binds the ViewHolder fields to the views of the item layout.
 */
public class EnjoyShowTopListRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends cn.gz.iletao.adapter.EnjoyShowTopListRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_order, "field 'mTvTopOrder'");
    target.mTvTopOrder = (TextView) finder.castView(view, R.id.tv_top_order, "field 'mTvTopOrder'");
    view = finder.findRequiredView(source, R.id.layout_view, "field 'mLayoutView'");
    target.mLayoutView = (RelativeLayout) finder.castView(view, R.id.layout_view, "field 'mLayoutView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields releases the holder's hold on the item views.
    target.mTvTopOrder = null;
    target.mLayoutView = null;
  }
}
