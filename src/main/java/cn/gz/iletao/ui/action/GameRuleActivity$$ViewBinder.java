/*
 * Connects GameRuleActivity's rule text and title fields to their views by id. It also attaches a
 * debouncing listener to the title bar's back view that calls the activity's back method. unbind
 * clears the two fields; the back view is never stored, so it needs no clearing.
 */
package cn.gz.iletao.ui.action;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

public class GameRuleActivity$$ViewBinder<T extends GameRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tv_rule'");
    target.tv_rule = finder.castView(view, R.id.tv_rule, "field 'tv_rule'");
    view = finder.findRequiredView(source, R.id.public_title, "field 'publicTitle'");
    target.publicTitle = finder.castView(view, R.id.public_title, "field 'publicTitle'");
    // This view is looked up only to receive the click listener, because no field holds it.
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_rule = null;
    target.publicTitle = null;
  }
}
