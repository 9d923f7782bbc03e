/*
 * Attaches the sign-in screen's title, count text, toolbar and sign button to the activity's
 * fields, and unbind sets all four back to null. No click handler is wired here; the activity
 * attaches the button's listener itself.
 */
package cn.gz.iletao.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class SignupActivity$$ViewBinder<T extends cn.gz.iletao.activity.SignupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id makes binding fail, naming the quoted field, instead
   * of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.t_d_sign, "field 'signNum'");
    target.signNum = finder.castView(view, R.id.t_d_sign, "field 'signNum'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.activity_sign_btn, "field 'signBtn'");
    target.signBtn = finder.castView(view, R.id.activity_sign_btn, "field 'signBtn'");
  }

  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.signNum = null;
    target.mToolbar = null;
    target.signBtn = null;
  }
}
