/*
 * Binds the recycler view field of EnjoyVideoMovieFragment from the inflated layout, failing with
 * the field name if the id is missing, and clears that field on unbind.
 */
package cn.gz.iletao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class EnjoyVideoMovieFragment$$ViewBinder<T extends EnjoyVideoMovieFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_enjoy_video_movie, "field 'mRecyclerViewEnjoyVideoMovie'");
    target.mRecyclerViewEnjoyVideoMovie = finder.castView(view, R.id.recycler_view_enjoy_video_movie, "field 'mRecyclerViewEnjoyVideoMovie'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerViewEnjoyVideoMovie = null;
  }
}
