/*
 * Binds the prize-detail screen's eight views from the source by ID: the toolbar, its title, five
 * text fields and one action button. unbind nulls each of them. A lookup fails with the quoted
 * field text if an ID is missing or a view has the wrong type, so the layout must keep these IDs
 * and types.
 */
package cn.gz.iletao.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class MyWinDetailActivity$$ViewBinder<T extends MyWinDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.quan_name, "field 'quanName'");
    target.quanName = finder.castView(view, R.id.quan_name, "field 'quanName'");
    view = finder.findRequiredView(source, R.id.quan_level, "field 'quanLevel'");
    target.quanLevel = finder.castView(view, R.id.quan_level, "field 'quanLevel'");
    view = finder.findRequiredView(source, R.id.quan_user_id, "field 'quanUserId'");
    target.quanUserId = finder.castView(view, R.id.quan_user_id, "field 'quanUserId'");
    view = finder.findRequiredView(source, R.id.quan_time, "field 'quanTime'");
    target.quanTime = finder.castView(view, R.id.quan_time, "field 'quanTime'");
    // The action button is only stored here; the activity attaches its click handling in
    // setupView.
    view = finder.findRequiredView(source, R.id.activity_mywin_hexiao, "field 'activityMywinHexiao'");
    target.activityMywinHexiao = finder.castView(view, R.id.activity_mywin_hexiao, "field 'activityMywinHexiao'");
    view = finder.findRequiredView(source, R.id.quan_game_name, "field 'quanGameName'");
    target.quanGameName = finder.castView(view, R.id.quan_game_name, "field 'quanGameName'");
  }

  /**
   * Nulling every field releases the views, and any use of these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.quanName = null;
    target.quanLevel = null;
    target.quanUserId = null;
    target.quanTime = null;
    target.activityMywinHexiao = null;
    target.quanGameName = null;
  }
}
