/*
 * Connects MainActivity's HUD fields to views in its layout and sends two buttons' clicks to its
 * handlers. bind looks up each id through the ButterKnife finder, which fails on a missing id. The
 * next button and the back view get debouncing listeners that call next and back, and unbind
 * clears all eleven fields.
 */
package cn.gz.iletao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_hud_next, "field 'btHudNext' and method 'next'");
    target.btHudNext = finder.castView(view, R.id.bt_hud_next, "field 'btHudNext'");
    // The debouncing listener drops clicks until a runnable it posts to the view has run, so a
    // fast double tap calls next only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hud_4, "field 'ivHud4'");
    target.ivHud4 = finder.castView(view, R.id.iv_hud_4, "field 'ivHud4'");
    view = finder.findRequiredView(source, R.id.iv_hud_3, "field 'ivHud3'");
    target.ivHud3 = finder.castView(view, R.id.iv_hud_3, "field 'ivHud3'");
    view = finder.findRequiredView(source, R.id.iv_hud_2, "field 'ivHud2'");
    target.ivHud2 = finder.castView(view, R.id.iv_hud_2, "field 'ivHud2'");
    view = finder.findRequiredView(source, R.id.iv_hud_1, "field 'ivHud1'");
    target.ivHud1 = finder.castView(view, R.id.iv_hud_1, "field 'ivHud1'");
    view = finder.findRequiredView(source, R.id.view_price, "field 'viewPrice'");
    // The five view_ fields receive the found view directly, with no castView type check.
    target.viewPrice = view;
    view = finder.findRequiredView(source, R.id.view_discount, "field 'viewDiscount'");
    target.viewDiscount = view;
    view = finder.findRequiredView(source, R.id.view_attention, "field 'viewAttention'");
    target.viewAttention = view;
    view = finder.findRequiredView(source, R.id.view_evaluation, "field 'viewEvaluation'");
    target.viewEvaluation = view;
    view = finder.findRequiredView(source, R.id.view_credit, "field 'viewCredit'");
    target.viewCredit = view;
    view = finder.findRequiredView(source, R.id.main_back, "field 'mainBack' and method 'back'");
    target.mainBack = finder.castView(view, R.id.main_back, "field 'mainBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  /**
   * Clears every field that bind set; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.btHudNext = null;
    target.ivHud4 = null;
    target.ivHud3 = null;
    target.ivHud2 = null;
    target.ivHud1 = null;
    target.viewPrice = null;
    target.viewDiscount = null;
    target.viewAttention = null;
    target.viewEvaluation = null;
    target.viewCredit = null;
    target.mainBack = null;
  }
}
