/*
 * Fills the six view fields of MyAreaRecyclerViewAdapter.ViewHolder from one row's view and clears
 * them again. ButterKnife.bind in the holder's constructor finds this binder by its name and calls
 * bind once per holder. findRequiredView fails with the quoted field description if an id is
 * missing from the layout, and castView casts the view to the field's declared type.
 */
package cn.gz.iletao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class MyAreaRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends MyAreaRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_my_area, "field 'imageViewArea'");
    target.imageViewArea = finder.castView(view, R.id.item_iv_my_area, "field 'imageViewArea'");
    view = finder.findRequiredView(source, R.id.tv_area_name_center, "field 'areaNameCenter'");
    target.areaNameCenter = finder.castView(view, R.id.tv_area_name_center, "field 'areaNameCenter'");
    view = finder.findRequiredView(source, R.id.item_my_area_view1, "field 'itemMyAreaView1'");
    // These two fields are plain View, so the found view is assigned without a cast.
    target.itemMyAreaView1 = view;
    view = finder.findRequiredView(source, R.id.item_my_area_view2, "field 'itemMyAreaView2'");
    target.itemMyAreaView2 = view;
    view = finder.findRequiredView(source, R.id.rl_my_area_class, "field 'mClass'");
    target.mClass = finder.castView(view, R.id.rl_my_area_class, "field 'mClass'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mClassName'");
    target.mClassName = finder.castView(view, R.id.tv_class_name, "field 'mClassName'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.imageViewArea = null;
    target.areaNameCenter = null;
    target.itemMyAreaView1 = null;
    target.itemMyAreaView2 = null;
    target.mClass = null;
    target.mClassName = null;
  }
}
