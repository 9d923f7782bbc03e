/*
 * Wires AreaTVActivity's views for ButterKnife: bind looks up six views by resource id from the
 * source, casts each into the matching field of the target and hooks the back view's click to the
 * target's back method, while unbind clears those same six fields. The quoted field descriptions
 * are used in the error ButterKnife raises when a required view is absent or of the wrong type.
 */
package cn.gz.iletao.ui.action;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

public class AreaTVActivity$$ViewBinder<T extends cn.gz.iletao.ui.action.AreaTVActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_action_center_leMei_live, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_action_center_leMei_live, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.public_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.public_title, "field 'mTitle'");
    // This one lookup serves both the back field and the click listener, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.title_bar_back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.title_bar_back, "field 'back'");
    // The debouncing listener drops clicks that follow too closely on one already handled, so a
    // double tap on back calls target.back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
  }

  /**
   * Clearing the fields after the view hierarchy is gone stops the activity from keeping those
   * views alive.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.refresh_view = null;
    target.mTitle = null;
    target.back = null;
    target.banner = null;
    target.rlTitle = null;
  }
}
