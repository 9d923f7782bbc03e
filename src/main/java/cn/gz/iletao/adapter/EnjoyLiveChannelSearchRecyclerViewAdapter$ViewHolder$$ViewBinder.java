/*
 * Fills the @Bind fields of EnjoyLiveChannelSearchRecyclerViewAdapter.ViewHolder from a row view
 * and clears them again. bind runs when ButterKnife.bind is called in the holder's constructor.
 * Each lookup goes through findRequiredView, so a row layout missing any of the six ids fails at
 * bind time with an error naming the field. unbind nulls the same six fields so the holder no
 * longer holds on to the views.
 */
package cn.gz.iletao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class EnjoyLiveChannelSearchRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends EnjoyLiveChannelSearchRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and castView fails when the view is of the
    // wrong type; the quoted field name is used only in those error messages.
    view = finder.findRequiredView(source, R.id.iv_front_cover, "field 'mIvFrontCover'");
    target.mIvFrontCover = finder.<ImageView>castView(view, R.id.iv_front_cover, "field 'mIvFrontCover'");
    view = finder.findRequiredView(source, R.id.tv_room_name_and_anchor_nick_name, "field 'mTvRoomNameAndAnchorNickName'");
    target.mTvRoomNameAndAnchorNickName = finder.<TextView>castView(view, R.id.tv_room_name_and_anchor_nick_name, "field 'mTvRoomNameAndAnchorNickName'");
    view = finder.findRequiredView(source, R.id.tv_room_number, "field 'mTvRoomNumber'");
    target.mTvRoomNumber = finder.<TextView>castView(view, R.id.tv_room_number, "field 'mTvRoomNumber'");
    view = finder.findRequiredView(source, R.id.tv_item_channel_category, "field 'mTvItemChannelCategory'");
    target.mTvItemChannelCategory = finder.<TextView>castView(view, R.id.tv_item_channel_category, "field 'mTvItemChannelCategory'");
    view = finder.findRequiredView(source, R.id.tv_audience_amount, "field 'mTvAudienceAmount'");
    target.mTvAudienceAmount = finder.<TextView>castView(view, R.id.tv_audience_amount, "field 'mTvAudienceAmount'");
    view = finder.findRequiredView(source, R.id.layout_item, "field 'mLayoutItem'");
    target.mLayoutItem = finder.<RelativeLayout>castView(view, R.id.layout_item, "field 'mLayoutItem'");
  }

  /**
   * Clears every field that bind set, in the same order, so no view reference outlives the
   * binding.
   */
  @Override
  public void unbind(T target) {
    target.mIvFrontCover = null;
    target.mTvRoomNameAndAnchorNickName = null;
    target.mTvRoomNumber = null;
    target.mTvItemChannelCategory = null;
    target.mTvAudienceAmount = null;
    target.mLayoutItem = null;
  }
}
