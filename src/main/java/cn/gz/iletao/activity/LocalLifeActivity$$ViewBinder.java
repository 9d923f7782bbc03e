/*
 * Binds three views from the source by ID into the activity's image, toolbar and title fields;
 * unbind nulls the same fields so the activity no longer holds the views.
 */
package cn.gz.iletao.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class LocalLifeActivity$$ViewBinder<T extends LocalLifeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this ID, findRequiredView fails with the quoted field text. If the view
    // is not the field's type, castView fails the same way.
    view = finder.findRequiredView(source, R.id.activity_local_life_iv, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.activity_local_life_iv, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
