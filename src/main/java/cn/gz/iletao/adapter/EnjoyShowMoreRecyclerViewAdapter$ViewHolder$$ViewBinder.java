/*
 * Wires the five view fields of the show-more list's ViewHolder to views in its item layout, and
 * clears them again. ButterKnife.bind in the ViewHolder constructor leads to bind, which must run
 * before onBindViewHolder touches any field, while unbind nulls every field that bind set.
 */
package cn.gz.iletao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the ViewHolder fields to the views of the item layout.
 */
public class EnjoyShowMoreRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends cn.gz.iletao.adapter.EnjoyShowMoreRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets a lookup and then a cast; the quoted field name only labels the error raised
   * when a view is missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_front_cover, "field 'mIvFrontCover'");
    target.mIvFrontCover = (ImageView) finder.castView(view, R.id.iv_front_cover, "field 'mIvFrontCover'");
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = (CircleImageView) finder.castView(view, R.id.view, "field 'mView'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'mTvNickName'");
    target.mTvNickName = (TextView) finder.castView(view, R.id.tv_nick_name, "field 'mTvNickName'");
    view = finder.findRequiredView(source, R.id.tv_click_amount, "field 'mTvClickAmount'");
    target.mTvClickAmount = (TextView) finder.castView(view, R.id.tv_click_amount, "field 'mTvClickAmount'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'mTvIntro'");
    target.mTvIntro = (TextView) finder.castView(view, R.id.tv_intro, "field 'mTvIntro'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the item views.
    target.mIvFrontCover = null;
    target.mView = null;
    target.mTvNickName = null;
    target.mTvClickAmount = null;
    target.mTvIntro = null;
  }
}
