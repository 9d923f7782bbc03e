/*
 * Binds the title TextView and the toolbar from the source by ID into the activity and nulls both
 * on unbind. A missing ID or a wrong view type makes bind fail with the quoted field text.
 */
package cn.gz.iletao.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class MyPicActivity$$ViewBinder<T extends MyPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
  }
}
