/*
 * Connects ContainerActivity's annotated fields to views in its layout and sends clicks on the
 * four bottom-tab containers to its click method. bind looks up each id in source through the
 * ButterKnife finder, casts the view to the field's declared type and assigns it to the target,
 * then attaches a debouncing listener to each tab container. unbind clears the same thirteen
 * fields so the activity drops its view references. bind must run after the layout is set, because
 * every lookup is required.
 */
package cn.gz.iletao.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;
import cn.gz.iletao.view.GradientIconView;
import cn.gz.iletao.view.GradientTextView;
import cn.gz.iletao.view.NoScrollViewPager;

public class ContainerActivity$$ViewBinder<T extends ContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not of the field's type. The quoted text names the field in that error message.
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.id_home_iconfont, "field 'mHomeIconView'");
    target.mHomeIconView = finder.castView(view, R.id.id_home_iconfont, "field 'mHomeIconView'");
    view = finder.findRequiredView(source, R.id.id_home_tv, "field 'mHomeTv'");
    target.mHomeTv = finder.castView(view, R.id.id_home_tv, "field 'mHomeTv'");
    view = finder.findRequiredView(source, R.id.id_amap_iconfont, "field 'mMapIconView'");
    target.mMapIconView = finder.castView(view, R.id.id_amap_iconfont, "field 'mMapIconView'");
    view = finder.findRequiredView(source, R.id.id_amap_tv, "field 'idAmapTv'");
    target.idAmapTv = finder.castView(view, R.id.id_amap_tv, "field 'idAmapTv'");
    view = finder.findRequiredView(source, R.id.id_person_center_iconfont, "field 'mPersonCenterIconView'");
    target.mPersonCenterIconView = finder.castView(view, R.id.id_person_center_iconfont, "field 'mPersonCenterIconView'");
    view = finder.findRequiredView(source, R.id.id_person_center_tv, "field 'idPersonCenterTv'");
    target.idPersonCenterTv = finder.castView(view, R.id.id_person_center_tv, "field 'idPersonCenterTv'");
    view = finder.findRequiredView(source, R.id.id_more_iconfont, "field 'mMoreIconView'");
    target.mMoreIconView = finder.castView(view, R.id.id_more_iconfont, "field 'mMoreIconView'");
    view = finder.findRequiredView(source, R.id.id_more_tv, "field 'idMoreTv'");
    target.idMoreTv = finder.castView(view, R.id.id_more_tv, "field 'idMoreTv'");
    view = finder.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'click'");
    target.llHome = finder.castView(view, R.id.ll_home, "field 'llHome'");
    // All four tab containers share the single click method, which tells them apart by view id.
    // DebouncingOnClickListener drops every click on any debounced view until a runnable it posts
    // to the view has run, so a fast double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_amap, "field 'llAmap' and method 'click'");
    target.llAmap = finder.castView(view, R.id.ll_amap, "field 'llAmap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_person_Center, "field 'llPersonCenter' and method 'click'");
    target.llPersonCenter = finder.castView(view, R.id.ll_person_Center, "field 'llPersonCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'click'");
    target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mHomeIconView = null;
    target.mHomeTv = null;
    target.mMapIconView = null;
    target.idAmapTv = null;
    target.mPersonCenterIconView = null;
    target.idPersonCenterTv = null;
    target.mMoreIconView = null;
    target.idMoreTv = null;
    target.llHome = null;
    target.llAmap = null;
    target.llPersonCenter = null;
    target.llMore = null;
  }
}
