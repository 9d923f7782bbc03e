/*
 * Assigns the cover, channel name, audience count and tv_name views of
 * EnjoyLiveRecyclerViewAdapter.ViewHolder when ButterKnife binds it. findRequiredView makes every
 * id mandatory, and an error names the field. unbind clears the same four fields.
 */
package cn.gz.iletao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class EnjoyLiveRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends EnjoyLiveRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_front_cover, "field 'mIvFrontCover'");
    target.mIvFrontCover = finder.<ImageView>castView(view, R.id.iv_front_cover, "field 'mIvFrontCover'");
    view = finder.findRequiredView(source, R.id.tv_live_channel_name, "field 'mTvLiveChannelName'");
    target.mTvLiveChannelName = finder.<TextView>castView(view, R.id.tv_live_channel_name, "field 'mTvLiveChannelName'");
    view = finder.findRequiredView(source, R.id.tv_audience_amount, "field 'mTvAudienceAmount'");
    target.mTvAudienceAmount = finder.<TextView>castView(view, R.id.tv_audience_amount, "field 'mTvAudienceAmount'");
    // The field is named tv_name as declared, and the error message uses that name.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<TextView>castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override
  public void unbind(T target) {
    target.mIvFrontCover = null;
    target.mTvLiveChannelName = null;
    target.mTvAudienceAmount = null;
    target.tv_name = null;
  }
}
