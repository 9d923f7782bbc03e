/*
 * Connects VideoPreviewActivity's view fields to the views in its layout and wires the publish
 * area's click to onPulish, so the activity can use them once ButterKnife.bind returns. bind looks
 * up each required view by id and casts it to the field's type; unbind sets the same eleven fields
 * back to null so the activity stops holding its views.
 */
package cn.gz.iletao.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.gz.iletao.R;

/**
 * The type parameter lets one binder serve the activity and any subclass; it writes the
 * package-private fields directly, so it has to live in the activity's package.
 */
public class VideoPreviewActivity$$ViewBinder<T extends VideoPreviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error quoting the description string when an id is missing from
   * the layout, so every id listed here must exist in the layout being bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.activity_preview_videoview, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.activity_preview_videoview, "field 'videoView'");
    // A single lookup serves both the publishRl field and the click handler, which is why the
    // description names the field and the method together.
    view = finder.findRequiredView(source, R.id.activity_preview_publish_rl, "field 'publishRl' and method 'onPulish'");
    target.publishRl = finder.castView(view, R.id.activity_preview_publish_rl, "field 'publishRl'");
    // The debouncing listener suppresses a rapid repeated click and then hands the clicked view on
    // to onPulish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onPulish(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_preview_se_btn, "field 'StartBtn'");
    target.StartBtn = finder.castView(view, R.id.activity_preview_se_btn, "field 'StartBtn'");
    view = finder.findRequiredView(source, R.id.activity_preview_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_preview_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.activity_preview_start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.activity_preview_start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.activity_preview_seekbar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.activity_preview_seekbar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.activity_preview_total_time, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.activity_preview_total_time, "field 'totalTime'");
    view = finder.findRequiredView(source, R.id.activity_preview_title_edit, "field 'titleEdit'");
    target.titleEdit = finder.castView(view, R.id.activity_preview_title_edit, "field 'titleEdit'");
    view = finder.findRequiredView(source, R.id.activity_preview_intro_edit, "field 'introEdit'");
    target.introEdit = finder.castView(view, R.id.activity_preview_intro_edit, "field 'introEdit'");
  }

  /**
   * Only clears the fields set in bind; the click listener is not removed and stays attached to
   * the view itself.
   */
  @Override
  public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.videoView = null;
    target.publishRl = null;
    target.StartBtn = null;
    target.recyclerView = null;
    target.startTime = null;
    target.seekbar = null;
    target.totalTime = null;
    target.titleEdit = null;
    target.introEdit = null;
  }
}
