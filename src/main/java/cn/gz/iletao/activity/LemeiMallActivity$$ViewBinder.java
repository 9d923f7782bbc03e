/*
 * Wires LemeiMallActivity's eight annotated view fields to views in its layout and releases them
 * again. bind looks up each id in source through the finder and casts the view to the field's
 * type, while unbind sets the same fields back to null.
 */
package cn.gz.iletao.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class LemeiMallActivity$$ViewBinder<T extends LemeiMallActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, and the quoted text names the target field so that a missing id or a
   * view of the wrong type can be reported against it. This is why the activity calls
   * setContentView before ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.show_fragment, "field 'container'");
    target.container = finder.castView(view, R.id.show_fragment, "field 'container'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.civ_user_img, "field 'civUserImg'");
    target.civUserImg = finder.castView(view, R.id.civ_user_img, "field 'civUserImg'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_money, "field 'tvUserMoney'");
    target.tvUserMoney = finder.castView(view, R.id.tv_user_money, "field 'tvUserMoney'");
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo'");
    target.rlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'rlUserInfo'");
    view = finder.findRequiredView(source, R.id.cb_filter, "field 'cbFilter'");
    target.cbFilter = finder.castView(view, R.id.cb_filter, "field 'cbFilter'");
  }

  /**
   * Clears every field that bind filled, so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.container = null;
    target.mToolbarTitle = null;
    target.civUserImg = null;
    target.tvUserName = null;
    target.tvUserMoney = null;
    target.rlUserInfo = null;
    target.cbFilter = null;
  }
}
