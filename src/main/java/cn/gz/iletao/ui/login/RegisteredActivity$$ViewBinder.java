/*
 * ButterKnife binder for RegisteredActivity: bind looks up the required nickname view by id, casts
 * it and assigns it to registeredNickname, and unbind sets that field back to null.
 */
package cn.gz.iletao.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class RegisteredActivity$$ViewBinder<T extends RegisteredActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.registered_nickname, "field 'registeredNickname'");
    target.registeredNickname = finder.castView(view, R.id.registered_nickname, "field 'registeredNickname'");
  }

  @Override public void unbind(T target) {
    target.registeredNickname = null;
  }
}
