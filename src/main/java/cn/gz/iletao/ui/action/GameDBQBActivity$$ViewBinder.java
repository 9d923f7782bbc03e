/*
 * Connects GameDBQBActivity's annotated fields and click handlers to views in its layout. bind
 * looks up each required view by id and casts it into the target's field. For the query, rule and
 * back views it also attaches a debouncing listener that forwards the click to the activity method
 * of the same name. unbind clears the four view fields so the activity stops holding those views;
 * the listeners stay set on the views themselves.
 */
package cn.gz.iletao.ui.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

public class GameDBQBActivity$$ViewBinder<T extends GameDBQBActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.public_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.public_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_game_dbqb_action_yiy, "field 'ivGameDbqbActionYiy'");
    target.ivGameDbqbActionYiy = finder.castView(view, R.id.iv_game_dbqb_action_yiy, "field 'ivGameDbqbActionYiy'");
    // One lookup both fills query_reward and gets the click listener, so the description text
    // names the field and the method together for the failure message.
    view = finder.findRequiredView(source, R.id.query_reward, "field 'query_reward' and method 'query'");
    target.query_reward = finder.castView(view, R.id.query_reward, "field 'query_reward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.query(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_game_dbqb_action_rule, "field 'ivGameDbqbActionRule' and method 'rule'");
    target.ivGameDbqbActionRule = finder.castView(view, R.id.iv_game_dbqb_action_rule, "field 'ivGameDbqbActionRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rule(p0);
      }
    });
    // title_bar_back has no field and is looked up only to attach the back handler, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.ivGameDbqbActionYiy = null;
    target.query_reward = null;
    target.ivGameDbqbActionRule = null;
  }
}
