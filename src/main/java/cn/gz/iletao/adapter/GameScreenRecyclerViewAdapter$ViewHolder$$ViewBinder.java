/*
 * Fills the eight view fields of the game-list ViewHolder from its item layout and clears them in
 * unbind. ButterKnife.bind in the holder's constructor leads here, so the fields are set before
 * onBindViewHolder fills them with game data, attaches click handlers to the container and the
 * rules icon, and sets whether the container can be clicked.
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
public class GameScreenRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends cn.gz.iletao.adapter.GameScreenRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and then cast to the field's type; the quoted field name appears only
   * in the error thrown when the id is absent or the view has another type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_game_cover, "field 'mIvGameCover'");
    target.mIvGameCover = (ImageView) finder.castView(view, R.id.iv_game_cover, "field 'mIvGameCover'");
    view = finder.findRequiredView(source, R.id.tv_game_title, "field 'mTvGameTitle'");
    target.mTvGameTitle = (TextView) finder.castView(view, R.id.tv_game_title, "field 'mTvGameTitle'");
    view = finder.findRequiredView(source, R.id.tv_game_intro, "field 'mTvGameIntro'");
    target.mTvGameIntro = (TextView) finder.castView(view, R.id.tv_game_intro, "field 'mTvGameIntro'");
    view = finder.findRequiredView(source, R.id.tv_current_people_amount, "field 'mTvCurrentPeopleAmount'");
    target.mTvCurrentPeopleAmount = (TextView) finder.castView(view, R.id.tv_current_people_amount, "field 'mTvCurrentPeopleAmount'");
    view = finder.findRequiredView(source, R.id.tv_screen_location, "field 'mTvScreenLocation'");
    target.mTvScreenLocation = (TextView) finder.castView(view, R.id.tv_screen_location, "field 'mTvScreenLocation'");
    view = finder.findRequiredView(source, R.id.tv_game_time_tips, "field 'mTvGameTimeTips'");
    target.mTvGameTimeTips = (TextView) finder.castView(view, R.id.tv_game_time_tips, "field 'mTvGameTimeTips'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (RelativeLayout) finder.castView(view, R.id.container, "field 'mContainer'");
    // The rules icon goes into mAcitivtyRules, whose name differs from its id; the adapter opens
    // the shared rules popup from this view.
    view = finder.findRequiredView(source, R.id.iv_activity_rules, "field 'mAcitivtyRules'");
    target.mAcitivtyRules = (ImageView) finder.castView(view, R.id.iv_activity_rules, "field 'mAcitivtyRules'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the eight fields that bind set, in the same order.
    target.mIvGameCover = null;
    target.mTvGameTitle = null;
    target.mTvGameIntro = null;
    target.mTvCurrentPeopleAmount = null;
    target.mTvScreenLocation = null;
    target.mTvGameTimeTips = null;
    target.mContainer = null;
    target.mAcitivtyRules = null;
  }
}
