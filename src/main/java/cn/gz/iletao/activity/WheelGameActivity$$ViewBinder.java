/*
 * Wires the wheel game screen's views into the activity's fields and clears them again. bind looks
 * up each required view by resource id in the given source and casts it to the field's type,
 * failing with the quoted field name as the message if the view is missing or of the wrong type.
 * unbind sets the same seven fields back to null.
 */
package cn.gz.iletao.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class WheelGameActivity$$ViewBinder<T extends cn.gz.iletao.activity.WheelGameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.game_layout, "field 'mGameLayout'");
    target.mGameLayout = (RelativeLayout) finder.castView(view, R.id.game_layout, "field 'mGameLayout'");
    view = (View) finder.findRequiredView(source, R.id.fab_back, "field 'mFabBack'");
    target.mFabBack = (FloatingActionButton) finder.castView(view, R.id.fab_back, "field 'mFabBack'");
    view = (View) finder.findRequiredView(source, R.id.control_layout, "field 'mControlLayout'");
    target.mControlLayout = (LinearLayout) finder.castView(view, R.id.control_layout, "field 'mControlLayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_image_wheel, "field 'mIvImageWheel'");
    target.mIvImageWheel = (ImageView) finder.castView(view, R.id.iv_image_wheel, "field 'mIvImageWheel'");
    view = (View) finder.findRequiredView(source, R.id.ibtn_game_start, "field 'mIbtnGameStart'");
    target.mIbtnGameStart = (ImageButton) finder.castView(view, R.id.ibtn_game_start, "field 'mIbtnGameStart'");
    view = (View) finder.findRequiredView(source, R.id.btn_queue_controller, "field 'mBtnQueueController'");
    target.mBtnQueueController = (BootstrapButton) finder.castView(view, R.id.btn_queue_controller, "field 'mBtnQueueController'");
    // The view with id username_now goes into the field named user rather than an m-prefixed one,
    // and the message text names 'user' to match.
    view = (View) finder.findRequiredView(source, R.id.username_now, "field 'user'");
    target.user = (TextView) finder.castView(view, R.id.username_now, "field 'user'");
  }

  /**
   * Must mirror bind: every field set there is nulled here, so a field added to one side needs
   * adding to the other.
   */
  @Override public void unbind(T target) {
    target.mGameLayout = null;
    target.mFabBack = null;
    target.mControlLayout = null;
    target.mIvImageWheel = null;
    target.mIbtnGameStart = null;
    target.mBtnQueueController = null;
    target.user = null;
  }
}
