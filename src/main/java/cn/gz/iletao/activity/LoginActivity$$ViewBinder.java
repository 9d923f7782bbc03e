/*
 * Binds the login screen's seven views from the source by ID into the activity's fields and sends
 * clicks on the login button to loginClick; unbind nulls each field. A lookup fails with the
 * quoted field description when an ID is missing or a view has the wrong type, so layout changes
 * must keep these IDs and view types.
 */
package cn.gz.iletao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    // One lookup serves both the button field and its click handler, which is why the description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'loginClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one tap starts one login attempt. The target is final so the listener can
    // capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked) {
        target.loginClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.username_login_form, "field 'mUsernameLoginForm'");
    target.mUsernameLoginForm = finder.castView(view, R.id.username_login_form, "field 'mUsernameLoginForm'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
  }

  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mBtnLogin = null;
    target.mUsernameLoginForm = null;
    target.mToolbar = null;
    target.mScrollView = null;
  }
}
