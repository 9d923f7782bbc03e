/*
 * Copies each view of the activity's layout into the activity's matching @Bind field in bind, then
 * sets those same nineteen fields back to null in unbind. Each view is looked up by id with
 * findRequiredView, which throws with the given description when the id is absent. castView then
 * converts the view to the field's declared type. Both methods must stay in step with the
 * activity's @Bind fields: a new field needs a lookup here and a null-out in unbind.
 */
package cn.gz.iletao.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

/**
 * The type parameter lets the same binder fill the fields of EnjoyLiveDetailActivity or any
 * subclass of it.
 */
public class EnjoyLiveDetailActivity$$ViewBinder<T extends EnjoyLiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // The single view variable is reused for every lookup. The order of the pairs does not
      // matter, because each field depends only on its own id.
      view = finder.findRequiredView(source, R.id.fab_back, "field 'mFabBack'");
      target.mFabBack = finder.castView(view, R.id.fab_back, "field 'mFabBack'");
      view = finder.findRequiredView(source, R.id.btn_message_screen, "field 'mBtnMessageScreen'");
      target.mBtnMessageScreen = finder.castView(view, R.id.btn_message_screen, "field 'mBtnMessageScreen'");
      view = finder.findRequiredView(source, R.id.recycler_view_enjoy_live_detail, "field 'mRecyclerViewEnjoyLiveDetail'");
      target.mRecyclerViewEnjoyLiveDetail = finder.castView(view, R.id.recycler_view_enjoy_live_detail, "field 'mRecyclerViewEnjoyLiveDetail'");
      view = finder.findRequiredView(source, R.id.bbtn_send_message, "field 'mBbtnSendMessage'");
      target.mBbtnSendMessage = finder.castView(view, R.id.bbtn_send_message, "field 'mBbtnSendMessage'");
      view = finder.findRequiredView(source, R.id.et_message_content, "field 'mEtMessageContent'");
      target.mEtMessageContent = finder.castView(view, R.id.et_message_content, "field 'mEtMessageContent'");
      view = finder.findRequiredView(source, R.id.player, "field 'mPlayer'");
      target.mPlayer = finder.castView(view, R.id.player, "field 'mPlayer'");
      view = finder.findRequiredView(source, R.id.btn_gift, "field 'btnGift'");
      target.btnGift = finder.castView(view, R.id.btn_gift, "field 'btnGift'");
      // The slider id is bound to the app's own SliderLayout. castView would fail if the layout
      // put another view type under that id.
      view = finder.findRequiredView(source, R.id.slider, "field 'sliderLayout'");
      target.sliderLayout = finder.castView(view, R.id.slider, "field 'sliderLayout'");
      view = finder.findRequiredView(source, R.id.ttip, "field 'ttip'");
      target.ttip = finder.castView(view, R.id.ttip, "field 'ttip'");
      view = finder.findRequiredView(source, R.id.pop, "field 'popLayout'");
      target.popLayout = finder.castView(view, R.id.pop, "field 'popLayout'");
      view = finder.findRequiredView(source, R.id.live_wall, "field 'liveWall'");
      target.liveWall = finder.castView(view, R.id.live_wall, "field 'liveWall'");
      view = finder.findRequiredView(source, R.id.room_title, "field 'roomTitle'");
      target.roomTitle = finder.castView(view, R.id.room_title, "field 'roomTitle'");
      view = finder.findRequiredView(source, R.id.live_room_num, "field 'liveRoomNum'");
      target.liveRoomNum = finder.castView(view, R.id.live_room_num, "field 'liveRoomNum'");
      view = finder.findRequiredView(source, R.id.online_num, "field 'onlineNum'");
      target.onlineNum = finder.castView(view, R.id.online_num, "field 'onlineNum'");
      view = finder.findRequiredView(source, R.id.attention_num, "field 'attentionNum'");
      target.attentionNum = finder.castView(view, R.id.attention_num, "field 'attentionNum'");
      view = finder.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
      target.commentContainer = finder.castView(view, R.id.comment_container, "field 'commentContainer'");
      view = finder.findRequiredView(source, R.id.condition_container, "field 'conditionContainer'");
      target.conditionContainer = finder.castView(view, R.id.condition_container, "field 'conditionContainer'");
      view = finder.findRequiredView(source, R.id.room_title_container, "field 'titleContainer'");
      target.titleContainer = finder.castView(view, R.id.room_title_container, "field 'titleContainer'");
      view = finder.findRequiredView(source, R.id.video_fra, "field 'videoFrame'");
      target.videoFrame = finder.castView(view, R.id.video_fra, "field 'videoFrame'");
  }

  @Override
  public void unbind(T target) {
    target.mFabBack = null;
    target.mBtnMessageScreen = null;
    target.mRecyclerViewEnjoyLiveDetail = null;
    target.mBbtnSendMessage = null;
    target.mEtMessageContent = null;
    target.mPlayer = null;
    target.btnGift = null;
    target.sliderLayout = null;
    target.ttip = null;
    target.popLayout = null;
    target.liveWall = null;
    target.roomTitle = null;
    target.liveRoomNum = null;
    target.onlineNum = null;
    target.attentionNum = null;
    target.commentContainer = null;
    target.conditionContainer = null;
    target.titleContainer = null;
    target.videoFrame = null;
  }
}
