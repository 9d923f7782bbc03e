/*
 * Finds the title text, back button area, tab strip and ViewPager of the prize history layout and
 * stores them in the activity's fields. The activity reaches this through ButterKnife.bind(this)
 * after setting its layout. unbind sets the same four fields back to null.
 */
package cn.gz.iletao.ui.action;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

import com.astuetz.PagerSlidingTabStrip;

public class PrizeHistoryActivity$$ViewBinder<T extends cn.gz.iletao.ui.action.PrizeHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.public_title, "field 'publicTitle'");
    target.publicTitle = finder.castView(view, R.id.public_title, "field 'publicTitle'");
    view = finder.findRequiredView(source, R.id.title_bar_back, "field 'titleBarBack'");
    target.titleBarBack = finder.castView(view, R.id.title_bar_back, "field 'titleBarBack'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Releases the four views set in bind, so later use of those fields throws a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.publicTitle = null;
    target.titleBarBack = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
