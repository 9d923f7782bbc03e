/*
 * Binds the game screen's layout views into the activity's package-visible fields and later
 * releases them. bind looks up each view by resource id in the given source, casts it to the
 * field's type and stores it on the target. The reload button also gets a click listener that
 * forwards to the activity's click method. unbind sets each bound field back to null so the
 * activity no longer holds the views.
 */
package cn.gz.iletao.ui.action;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;
import cn.iwgang.countdownview.CountdownView;

public class PanoramaGameActivity$$ViewBinder<T extends PanoramaGameActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses the same description string twice: once to name the field if the id is
   * missing from the source, and once if the found view cannot be cast to the field's type. Every
   * id below must therefore exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_pager_webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.map_pager_webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_erro, "field 'tvErro'");
    target.tvErro = finder.castView(view, R.id.tv_erro, "field 'tvErro'");
    view = finder.findRequiredView(source, R.id.bt_reload, "field 'btReload' and method 'click'");
    target.btReload = finder.castView(view, R.id.bt_reload, "field 'btReload'");
    // The debouncing listener suppresses repeated clicks in quick succession, so rapid taps on the
    // reload button reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_load_erro, "field 'rlLoadErro'");
    target.rlLoadErro = finder.castView(view, R.id.rl_load_erro, "field 'rlLoadErro'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.public_title, "field 'publicTitle'");
    target.publicTitle = finder.castView(view, R.id.public_title, "field 'publicTitle'");
    view = finder.findRequiredView(source, R.id.title_bar_back, "field 'titleBarBack'");
    target.titleBarBack = finder.castView(view, R.id.title_bar_back, "field 'titleBarBack'");
    view = finder.findRequiredView(source, R.id.ll_countdown_view, "field 'rlCountdownView'");
    target.rlCountdownView = finder.castView(view, R.id.ll_countdown_view, "field 'rlCountdownView'");
    view = finder.findRequiredView(source, R.id.cv_countdownView, "field 'mCountdownView'");
    target.mCountdownView = finder.castView(view, R.id.cv_countdownView, "field 'mCountdownView'");
    view = finder.findRequiredView(source, R.id.tv_timeGame, "field 'tv_timeGame'");
    target.tv_timeGame = finder.castView(view, R.id.tv_timeGame, "field 'tv_timeGame'");
    // The id tv_num is bound to the field tv_mum, so a rename must change both names together.
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_mum'");
    target.tv_mum = finder.castView(view, R.id.tv_num, "field 'tv_mum'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order; the click listener stays attached
   * to the view itself.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.tvErro = null;
    target.btReload = null;
    target.rlLoadErro = null;
    target.progressBar = null;
    target.publicTitle = null;
    target.titleBarBack = null;
    target.rlCountdownView = null;
    target.mCountdownView = null;
    target.tv_timeGame = null;
    target.tv_mum = null;
  }
}
