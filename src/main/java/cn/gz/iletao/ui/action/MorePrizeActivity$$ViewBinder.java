/*
 * Assigns MorePrizeActivity's four bound fields from the views found by id in source and casts
 * each one to its field's type; unbind sets them back to null. It attaches no listeners, since the
 * activity wires its own clicks and scrolling.
 */
package cn.gz.iletao.ui.action;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class MorePrizeActivity$$ViewBinder<T extends cn.gz.iletao.ui.action.MorePrizeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lv_winning_list, "field 'lvWinningList'");
    target.lvWinningList = finder.castView(view, R.id.lv_winning_list, "field 'lvWinningList'");
    // The view with id tv_rules_title is stored as prizeButton, the field the activity uses to
    // open the prize history.
    view = finder.findRequiredView(source, R.id.tv_rules_title, "field 'prizeButton'");
    target.prizeButton = finder.castView(view, R.id.tv_rules_title, "field 'prizeButton'");
  }

  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.lvWinningList = null;
    target.prizeButton = null;
  }
}
