/*
 * Binds the icon, name label and container of the drag-sortable category ViewHolder when
 * ButterKnife.bind runs in its constructor, and nulls them in unbind. The adapter hides the
 * container while its item is being dragged, so a missing container id fails here, when the holder
 * is created, rather than in the middle of a drag.
 */
package cn.gz.iletao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

/**
 * Binds the ViewHolder fields to the views of the item layout.
 */
public class EnjoyVideoAllCategoryRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends cn.gz.iletao.adapter.EnjoyVideoAllCategoryRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'mIvItemIcon'");
    target.mIvItemIcon = (ImageView) finder.castView(view, R.id.iv_item_icon, "field 'mIvItemIcon'");
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
    target.mTvItemName = (TextView) finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (RelativeLayout) finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mIvItemIcon = null;
    target.mTvItemName = null;
    target.mContainer = null;
  }
}
