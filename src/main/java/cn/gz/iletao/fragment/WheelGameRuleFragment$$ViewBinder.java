/*
 * Binds and releases the rule fragment's text view: bind finds tv_game_rule in the given source
 * and stores it on the target, and unbind clears that field.
 */
package cn.gz.iletao.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class WheelGameRuleFragment$$ViewBinder<T extends WheelGameRuleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_game_rule, "field 'mTvGameRule'");
    target.mTvGameRule = (TextView) finder.castView(view, R.id.tv_game_rule, "field 'mTvGameRule'");
  }

  @Override public void unbind(T target) {
    target.mTvGameRule = null;
  }
}
