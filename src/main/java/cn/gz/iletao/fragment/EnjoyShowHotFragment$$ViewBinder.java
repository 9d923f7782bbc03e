/*
 * Looks up seven views by id in the inflated layout and stores each in the matching field of
 * EnjoyShowHotFragment: four counter rows and three video entries. bind has to run before the
 * fragment attaches its click listeners. unbind nulls every one of those fields so the destroyed
 * views are released.
 */
package cn.gz.iletao.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class EnjoyShowHotFragment$$ViewBinder<T extends cn.gz.iletao.fragment.EnjoyShowHotFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails here, naming the field,
    // instead of leaving a null field for a later crash.
    view = finder.findRequiredView(source, R.id.layout_today_clicks, "field 'mLayoutTodayClicks'");
    target.mLayoutTodayClicks = finder.castView(view, R.id.layout_today_clicks, "field 'mLayoutTodayClicks'");
    view = finder.findRequiredView(source, R.id.layout_today_comments, "field 'mLayoutTodayComments'");
    target.mLayoutTodayComments = finder.castView(view, R.id.layout_today_comments, "field 'mLayoutTodayComments'");
    view = finder.findRequiredView(source, R.id.layout_today_forward, "field 'mLayoutTodayForward'");
    target.mLayoutTodayForward = finder.castView(view, R.id.layout_today_forward, "field 'mLayoutTodayForward'");
    view = finder.findRequiredView(source, R.id.layout_today_likes, "field 'mLayoutTodayLikes'");
    target.mLayoutTodayLikes = finder.castView(view, R.id.layout_today_likes, "field 'mLayoutTodayLikes'");
    // The video entries are cast to LinearLayout as well, because the fragment declares those
    // fields with that type.
    view = finder.findRequiredView(source, R.id.video_view_first, "field 'mVideoViewFirst'");
    target.mVideoViewFirst = finder.castView(view, R.id.video_view_first, "field 'mVideoViewFirst'");
    view = finder.findRequiredView(source, R.id.video_view_second, "field 'mVideoViewSecond'");
    target.mVideoViewSecond = finder.castView(view, R.id.video_view_second, "field 'mVideoViewSecond'");
    view = finder.findRequiredView(source, R.id.video_view_third, "field 'mVideoViewThird'");
    target.mVideoViewThird = finder.castView(view, R.id.video_view_third, "field 'mVideoViewThird'");
  }

  @Override
  public void unbind(T target) {
    // Resets exactly the seven fields set in bind; keep both lists in step when a view is added or
    // removed.
    target.mLayoutTodayClicks = null;
    target.mLayoutTodayComments = null;
    target.mLayoutTodayForward = null;
    target.mLayoutTodayLikes = null;
    target.mVideoViewFirst = null;
    target.mVideoViewSecond = null;
    target.mVideoViewThird = null;
  }
}
