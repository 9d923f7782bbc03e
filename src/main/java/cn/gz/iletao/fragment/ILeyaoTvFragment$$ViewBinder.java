/*
 * Connects three views of the TV fragment's layout to its fields. bind looks up the recycler view,
 * the banner and the header by id, each as a required view, and casts each into its field. unbind
 * sets all three back to null.
 */
package cn.gz.iletao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.view.BannerLayout;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;

public class ILeyaoTvFragment$$ViewBinder<T extends cn.gz.iletao.fragment.ILeyaoTvFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_ileyao_tv, "field 'mRecyclerViewIleyaoTv'");
    target.mRecyclerViewIleyaoTv = finder.castView(view, R.id.recycler_view_ileyao_tv, "field 'mRecyclerViewIleyaoTv'");
    // The banner is cast to the app's own BannerLayout type, so the layout element with this id
    // must be that kind of view.
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerViewIleyaoTv = null;
    target.mBanner = null;
    target.mHeader = null;
  }
}
