/*
 * Connects LocalLotteryActivity's eight bound fields to the views in its layout and wires the back
 * bar's click handler. bind looks up each id in source, casts the view to the field's type and
 * stores it in the field. unbind sets the same fields back to null, so the activity must not touch
 * them between unbind and the next bind.
 */
package cn.gz.iletao.ui.action;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

public class LocalLotteryActivity$$ViewBinder<T extends cn.gz.iletao.ui.action.LocalLotteryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field, and for
    // the back bar also the method, in that failure message.
    view = finder.findRequiredView(source, R.id.public_title, "field 'publicTitle'");
    target.publicTitle = finder.castView(view, R.id.public_title, "field 'publicTitle'");
    // The same view is looked up once and used both for the field and for the click listener
    // below.
    view = finder.findRequiredView(source, R.id.title_bar_back, "field 'titleBarBack' and method 'back'");
    target.titleBarBack = finder.castView(view, R.id.title_bar_back, "field 'titleBarBack'");
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so a quick double tap calls back only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_play_gold_egg, "field 'ibPlayGoldEgg'");
    target.ibPlayGoldEgg = finder.castView(view, R.id.ib_play_gold_egg, "field 'ibPlayGoldEgg'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.photo_gold_egg, "field 'gold_egg'");
    target.gold_egg = finder.castView(view, R.id.photo_gold_egg, "field 'gold_egg'");
    view = finder.findRequiredView(source, R.id.earn_points, "field 'earnPoints'");
    target.earnPoints = finder.castView(view, R.id.earn_points, "field 'earnPoints'");
    view = finder.findRequiredView(source, R.id.query_prize, "field 'queryPrize'");
    target.queryPrize = finder.castView(view, R.id.query_prize, "field 'queryPrize'");
    view = finder.findRequiredView(source, R.id.query_rule, "field 'queryRule'");
    target.queryRule = finder.castView(view, R.id.query_rule, "field 'queryRule'");
  }

  @Override public void unbind(T target) {
    target.publicTitle = null;
    target.titleBarBack = null;
    target.ibPlayGoldEgg = null;
    target.tvIntegral = null;
    target.gold_egg = null;
    target.earnPoints = null;
    target.queryPrize = null;
    target.queryRule = null;
  }
}
