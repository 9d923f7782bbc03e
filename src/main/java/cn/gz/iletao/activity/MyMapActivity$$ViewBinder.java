/*
 * Finds the title, toolbar and map views by resource id in the given source, casts each to its
 * field's type and stores it on the target; unbind clears all three fields.
 */
package cn.gz.iletao.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

import com.amap.api.maps.MapView;

public class MyMapActivity$$ViewBinder<T extends MyMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails if the id is absent; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar1, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
  }

  /**
   * Drops the target's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.mapView = null;
  }
}
