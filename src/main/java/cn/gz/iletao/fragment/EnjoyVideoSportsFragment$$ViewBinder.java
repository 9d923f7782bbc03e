/*
 * Connects the sports fragment's recycler view field to its inflated layout. bind looks up the
 * required view by id and casts it into the field, and unbind sets the field back to null so the
 * fragment no longer holds the view.
 */
package cn.gz.iletao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class EnjoyVideoSportsFragment$$ViewBinder<T extends cn.gz.iletao.fragment.EnjoyVideoSportsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_enjoy_video_sports, "field 'mRecyclerViewEnjoyVideoSports'");
    target.mRecyclerViewEnjoyVideoSports = finder.castView(view, R.id.recycler_view_enjoy_video_sports, "field 'mRecyclerViewEnjoyVideoSports'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerViewEnjoyVideoSports = null;
  }
}
