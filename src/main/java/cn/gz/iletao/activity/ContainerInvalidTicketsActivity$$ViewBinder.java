/*
 * Connects ContainerInvalidTicketsActivity's toolbar, title text and RecyclerView to its fields
 * and releases them afterwards. bind looks up each required view by id in the source, casts it to
 * the field's declared type and stores it on the target. unbind sets the same three fields back to
 * null so the views are not kept.
 */
package cn.gz.iletao.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class ContainerInvalidTicketsActivity$$ViewBinder<T extends ContainerInvalidTicketsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.container, "field 'mRecyView'");
    target.mRecyView = finder.castView(view, R.id.container, "field 'mRecyView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRecyView = null;
  }
}
