/*
 * Attaches the prize-history screen's title text and back area to the activity's fields, and sends
 * clicks on the back area to back. unbind clears both fields.
 */
package cn.gz.iletao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

public class PrizeHistoryActivity$$ViewBinder<T extends PrizeHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.public_title, "field 'publicTitle'");
    target.publicTitle = finder.castView(view, R.id.public_title, "field 'publicTitle'");
    // One view serves as both a field and a click target, so a single required lookup feeds the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.title_bar_back, "field 'titleBarBack' and method 'back'");
    target.titleBarBack = finder.castView(view, R.id.title_bar_back, "field 'titleBarBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.publicTitle = null;
    target.titleBarBack = null;
  }
}
