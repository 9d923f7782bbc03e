/*
 * Wires LemeiShowActivity's four annotated view fields (the toolbar, the fragment container and
 * the two tab labels) by id in bind, and sets all of them back to null in unbind.
 */
package cn.gz.iletao.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class LemeiShowActivity$$ViewBinder<T extends LemeiShowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field name if the id is missing or the view has
   * another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.show_fragment, "field 'container'");
    target.container = finder.castView(view, R.id.show_fragment, "field 'container'");
    view = finder.findRequiredView(source, R.id.toolbar_tab_left, "field 'toolbarTabLeft'");
    target.toolbarTabLeft = finder.castView(view, R.id.toolbar_tab_left, "field 'toolbarTabLeft'");
    view = finder.findRequiredView(source, R.id.toolbar_tab_right, "field 'toolbarTabRight'");
    target.toolbarTabRight = finder.castView(view, R.id.toolbar_tab_right, "field 'toolbarTabRight'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.container = null;
    target.toolbarTabLeft = null;
    target.toolbarTabRight = null;
  }
}
