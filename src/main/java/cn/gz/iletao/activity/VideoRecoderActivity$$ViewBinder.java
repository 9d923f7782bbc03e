/*
 * Wires the recorder activity's two switch buttons: bind finds each id in source, casts the view
 * and stores it in the target's package-visible field, and unbind nulls both fields so the views
 * are released.
 */
package cn.gz.iletao.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class VideoRecoderActivity$$ViewBinder<T extends cn.gz.iletao.activity.VideoRecoderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flash_switch, "field 'flashSwith'");
    target.flashSwith = finder.castView(view, R.id.flash_switch, "field 'flashSwith'");
    view = finder.findRequiredView(source, R.id.camera_switch, "field 'cameraSwitch'");
    target.cameraSwitch = finder.castView(view, R.id.camera_switch, "field 'cameraSwitch'");
  }

  @Override public void unbind(T target) {
    target.flashSwith = null;
    target.cameraSwitch = null;
  }
}
