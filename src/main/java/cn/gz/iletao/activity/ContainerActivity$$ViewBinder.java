/*
 * Connects ContainerActivity's toolbar, title text and list view to its fields and later releases
 * them. bind finds each required view by id inside the source, casts it to the field's declared
 * type and assigns it to the target. unbind nulls the same three fields so the target no longer
 * holds those views.
 */
package cn.gz.iletao.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class ContainerActivity$$ViewBinder<T extends ContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.container, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.container, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mListView = null;
  }
}
