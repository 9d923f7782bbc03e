/*
 * Binds three views of SurfaceViewActivity by id into its fields and sends debounced clicks on the
 * like button to the activity's click method; unbind clears the same three fields.
 */
package cn.gz.iletao.ui.action;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

import com.astuetz.PagerSlidingTabStrip;

public class SurfaceViewActivity$$ViewBinder<T extends SurfaceViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so every id bound
    // here must exist in the activity's content view.
    view = finder.findRequiredView(source, R.id.bt_add_like, "field 'btAddLike' and method 'click'");
    target.btAddLike = finder.castView(view, R.id.bt_add_like, "field 'btAddLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the view.
    target.btAddLike = null;
    target.viewPager = null;
    target.tabs = null;
  }
}
