/*
 * Binds SmartActionActivity's list, pull-to-refresh layout and title view from their ids. Clicks
 * on the back view go to target.click through a debouncing listener. unbind clears the three view
 * fields but leaves that listener on the back view.
 */
package cn.gz.iletao.ui.action;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;
import cn.gz.iletao.widget.pulltorefresh.PullToRefreshLayout;
import cn.gz.iletao.widget.pulltorefresh.extras.PullableListView;

public class SmartActionActivity$$ViewBinder<T extends SmartActionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.content_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.public_title, "field 'publicTitle'");
    target.publicTitle = finder.castView(view, R.id.public_title, "field 'publicTitle'");
    // The back view is found only to attach the listener and is not kept in any field.
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshView = null;
    target.publicTitle = null;
  }
}
