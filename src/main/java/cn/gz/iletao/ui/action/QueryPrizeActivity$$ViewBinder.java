/*
 * Looks up the four views QueryPrizeActivity keeps in fields and stores each on the target, cast
 * to that field's type. unbind clears the same four fields. The text passed with each id names the
 * field, so a failed lookup or cast can say which binding failed.
 */
package cn.gz.iletao.ui.action;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.iwgang.countdownview.CountdownView;

public class QueryPrizeActivity$$ViewBinder<T extends QueryPrizeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout holding these ids is set, because findRequiredView fails on any id
   * that is absent from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.gv_lottery_list, "field 'gvLotteryList'");
    target.gvLotteryList = finder.castView(view, R.id.gv_lottery_list, "field 'gvLotteryList'");
    view = finder.findRequiredView(source, R.id.cv_countdownView, "field 'cvCountdownView'");
    target.cvCountdownView = finder.castView(view, R.id.cv_countdownView, "field 'cvCountdownView'");
  }

  /**
   * Only the view references are dropped; the views themselves and their state are left untouched.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.gvLotteryList = null;
    target.cvCountdownView = null;
  }
}
