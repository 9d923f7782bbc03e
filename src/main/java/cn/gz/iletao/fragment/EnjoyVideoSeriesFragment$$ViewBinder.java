/*
 * Binds the recycler view field of EnjoyVideoSeriesFragment from the inflated layout, failing with
 * the field name when the id is absent, and nulls that field on unbind.
 */
package cn.gz.iletao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class EnjoyVideoSeriesFragment$$ViewBinder<T extends cn.gz.iletao.fragment.EnjoyVideoSeriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_enjoy_video_series, "field 'mRecyclerViewEnjoyVideoSeries'");
    target.mRecyclerViewEnjoyVideoSeries = finder.castView(view, R.id.recycler_view_enjoy_video_series, "field 'mRecyclerViewEnjoyVideoSeries'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerViewEnjoyVideoSeries = null;
  }
}
