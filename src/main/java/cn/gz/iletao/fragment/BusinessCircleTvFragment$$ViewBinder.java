/*
 * Connects BusinessCircleTvFragment's RecyclerView field to the view with id
 * recycler_view_business_circle_tv and clears it on unbind. findRequiredView throws when the
 * layout lacks that id.
 */
package cn.gz.iletao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class BusinessCircleTvFragment$$ViewBinder<T extends BusinessCircleTvFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_business_circle_tv, "field 'mRecyclerViewBusinessCircleTv'");
    target.mRecyclerViewBusinessCircleTv = finder.castView(view, R.id.recycler_view_business_circle_tv, "field 'mRecyclerViewBusinessCircleTv'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerViewBusinessCircleTv = null;
  }
}
