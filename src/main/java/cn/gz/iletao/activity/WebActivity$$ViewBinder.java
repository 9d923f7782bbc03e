/*
 * Wires the web activity's views: bind finds each required id in source, casts it to the field's
 * type and assigns it, and unbind clears all five fields. The quoted text names the field in the
 * error ButterKnife raises when an id is missing.
 */
package cn.gz.iletao.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class WebActivity$$ViewBinder<T extends cn.gz.iletao.activity.WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.webView, "field 'wv'");
    target.wv = finder.castView(view, R.id.webView, "field 'wv'");
    view = finder.findRequiredView(source, R.id.stub, "field 'stub'");
    // The stub field is a plain View, so the found view is stored without a cast.
    target.stub = (view);
    view = finder.findRequiredView(source, R.id.tv_net_error, "field 'tvNetError'");
    target.tvNetError = finder.castView(view, R.id.tv_net_error, "field 'tvNetError'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar1, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.wv = null;
    target.stub = null;
    target.tvNetError = null;
    target.toolbar = null;
  }
}
