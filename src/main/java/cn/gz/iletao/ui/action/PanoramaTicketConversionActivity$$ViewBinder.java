/*
 * Finds sixteen views in the panorama ticket screen's inflated layout by resource id and stores
 * each one in the matching field of the activity, then clears the same fields on unbind. The
 * activity reaches this binder through ButterKnife.bind(this), so its layout must already be set
 * when bind runs. Every lookup is required, so a layout without one of these ids fails during
 * binding instead of leaving a null field.
 */
package cn.gz.iletao.ui.action;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;

public class PanoramaTicketConversionActivity$$ViewBinder<T extends cn.gz.iletao.ui.action.PanoramaTicketConversionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView looks up the id under source, and castView
   * converts the result to the field's declared type, such as TextView, LinearLayout, Button or
   * ImageView. The quoted text names the field in the error raised when a step fails.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.public_title, "field 'publicTitle'");
    target.publicTitle = finder.castView(view, R.id.public_title, "field 'publicTitle'");
    view = finder.findRequiredView(source, R.id.title_bar_back, "field 'titleBarBack'");
    target.titleBarBack = finder.castView(view, R.id.title_bar_back, "field 'titleBarBack'");
    view = finder.findRequiredView(source, R.id.tv_spend_time, "field 'tvSpendTime'");
    target.tvSpendTime = finder.castView(view, R.id.tv_spend_time, "field 'tvSpendTime'");
    view = finder.findRequiredView(source, R.id.bt_conversion, "field 'btConversion'");
    target.btConversion = finder.castView(view, R.id.bt_conversion, "field 'btConversion'");
    // The six image and overlay pairs are bound in slot order 01 to 06. The activity's setImage
    // maps logo index 0 to the 01 pair through index 5 to the 06 pair.
    view = finder.findRequiredView(source, R.id.iv_fragment_01, "field 'ivFragment01'");
    target.ivFragment01 = finder.castView(view, R.id.iv_fragment_01, "field 'ivFragment01'");
    view = finder.findRequiredView(source, R.id.iv_fragment_dismiss_01, "field 'ivFragmentDismiss01'");
    target.ivFragmentDismiss01 = finder.castView(view, R.id.iv_fragment_dismiss_01, "field 'ivFragmentDismiss01'");
    view = finder.findRequiredView(source, R.id.iv_fragment_02, "field 'ivFragment02'");
    target.ivFragment02 = finder.castView(view, R.id.iv_fragment_02, "field 'ivFragment02'");
    view = finder.findRequiredView(source, R.id.iv_fragment_dismiss_02, "field 'ivFragmentDismiss02'");
    target.ivFragmentDismiss02 = finder.castView(view, R.id.iv_fragment_dismiss_02, "field 'ivFragmentDismiss02'");
    view = finder.findRequiredView(source, R.id.iv_fragment_03, "field 'ivFragment03'");
    target.ivFragment03 = finder.castView(view, R.id.iv_fragment_03, "field 'ivFragment03'");
    view = finder.findRequiredView(source, R.id.iv_fragment_dismiss_03, "field 'ivFragmentDismiss03'");
    target.ivFragmentDismiss03 = finder.castView(view, R.id.iv_fragment_dismiss_03, "field 'ivFragmentDismiss03'");
    view = finder.findRequiredView(source, R.id.iv_fragment_04, "field 'ivFragment04'");
    target.ivFragment04 = finder.castView(view, R.id.iv_fragment_04, "field 'ivFragment04'");
    view = finder.findRequiredView(source, R.id.iv_fragment_dismiss_04, "field 'ivFragmentDismiss04'");
    target.ivFragmentDismiss04 = finder.castView(view, R.id.iv_fragment_dismiss_04, "field 'ivFragmentDismiss04'");
    view = finder.findRequiredView(source, R.id.iv_fragment_05, "field 'ivFragment05'");
    target.ivFragment05 = finder.castView(view, R.id.iv_fragment_05, "field 'ivFragment05'");
    view = finder.findRequiredView(source, R.id.iv_fragment_dismiss_05, "field 'ivFragmentDismiss05'");
    target.ivFragmentDismiss05 = finder.castView(view, R.id.iv_fragment_dismiss_05, "field 'ivFragmentDismiss05'");
    view = finder.findRequiredView(source, R.id.iv_fragment_06, "field 'ivFragment06'");
    target.ivFragment06 = finder.castView(view, R.id.iv_fragment_06, "field 'ivFragment06'");
    view = finder.findRequiredView(source, R.id.iv_fragment_dismiss_06, "field 'ivFragmentDismiss06'");
    target.ivFragmentDismiss06 = finder.castView(view, R.id.iv_fragment_dismiss_06, "field 'ivFragmentDismiss06'");
  }

  /**
   * Sets to null every field that bind assigned, so the activity no longer holds its views. Any
   * use of these fields after this point throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.publicTitle = null;
    target.titleBarBack = null;
    target.tvSpendTime = null;
    target.btConversion = null;
    target.ivFragment01 = null;
    target.ivFragmentDismiss01 = null;
    target.ivFragment02 = null;
    target.ivFragmentDismiss02 = null;
    target.ivFragment03 = null;
    target.ivFragmentDismiss03 = null;
    target.ivFragment04 = null;
    target.ivFragmentDismiss04 = null;
    target.ivFragment05 = null;
    target.ivFragmentDismiss05 = null;
    target.ivFragment06 = null;
    target.ivFragmentDismiss06 = null;
  }
}
