/*
 * Binds the splash screen's views. bind looks up the version label and the progress bar by id in
 * source and assigns them to the target's fields. findRequiredView fails with the given field
 * description if a view is missing. unbind clears both fields.
 */
package cn.gz.iletao;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SplashScreen$$ViewBinder<T extends cn.gz.iletao.SplashScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_version_name, "field 'mTvVersionName'");
    target.mTvVersionName = (TextView) finder.castView(view, R.id.tv_version_name, "field 'mTvVersionName'");
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.mTvVersionName = null;
    target.progress = null;
  }
}
