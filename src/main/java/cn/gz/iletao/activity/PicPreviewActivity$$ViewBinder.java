/*
 * Attaches the preview screen's views to the activity's fields and sends clicks on the publish
 * area to onPulish. unbind clears those fields again.
 */
package cn.gz.iletao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

public class PicPreviewActivity$$ViewBinder<T extends PicPreviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids makes binding fail, naming the
   * quoted field, instead of leaving that field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.activity_preview_img, "field 'mImgContent'");
    target.mImgContent = finder.castView(view, R.id.activity_preview_img, "field 'mImgContent'");
    view = finder.findRequiredView(source, R.id.activity_preview_title_edit, "field 'titleEdit'");
    target.titleEdit = finder.castView(view, R.id.activity_preview_title_edit, "field 'titleEdit'");
    view = finder.findRequiredView(source, R.id.activity_preview_intro_edit, "field 'introEdit'");
    target.introEdit = finder.castView(view, R.id.activity_preview_intro_edit, "field 'introEdit'");
    // Only a listener is attached to this view and no field keeps it, so unbind has nothing to
    // clear for it; the debouncing listener drops a click that comes right after another.
    view = finder.findRequiredView(source, R.id.activity_preview_publish_rl, "method 'onPulish'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPulish(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mImgContent = null;
    target.titleEdit = null;
    target.introEdit = null;
  }
}
