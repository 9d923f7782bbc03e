/*
 * Takes a video address from the starting intent and plays it in a VideoView with the system media
 * controller, switching a loading spinner and a cover image as the player prepares, finishes or
 * fails. onCreate asks the overridable getScreenTitle for the bar title, then calls
 * resolveVideoUrl and reaches play only when an address comes back. onPause and onResume share
 * mPosition so a video paused while playing resumes at the same point, and onDestroy stops
 * playback.
 */
package cn.gz.iletao.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;

/**
 * Plays one show video. The address comes from {@link #newIntent(Context, String)} (extra
 * "video_url") or, when started from a banner, from "url_page_id" ("type_id" 1 = video,
 * 2 = live). A relative media path gets the media host in front, as VideoPlayHeader does.
 * Started without an address (shake, top lists), it shows the empty cover and a notice.
 */
public class EnjoyShowVideoDetailActivity extends LeYaoBaseActivity {

    public static final String EXTRA_VIDEO_URL = "video_url";
    public static final String EXTRA_URL_PAGE_ID = "url_page_id";
    public static final String EXTRA_TYPE_ID = "type_id";
    /**
     * A relative path gets this prefix; the trailing slash turns "video/a.mp4" into the server
     * address followed by "/video/a.mp4".
     */
    private static final String MEDIA_HOST = BuildConfig.SERVER + "/";

    protected VideoView mVideoView;
    protected ImageView mCover;
    protected ProgressBar mLoading;
    protected TextView mTip;
    /**
     * Milliseconds saved by onPause only while the video is playing; 0 means nothing to restore,
     * so onResume leaves a video that was not playing alone.
     */
    private int mPosition;

    public static Intent newIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, EnjoyShowVideoDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enjoy_show_video_detail);
        // The title comes from an overridable method, so BusinessVideoDetailActivity can change it
        // without touching the rest of the screen.
        setupToolbar((Toolbar) findViewById(R.id.toolbar1), getScreenTitle());

        mVideoView = (VideoView) findViewById(R.id.video_view);
        mCover = (ImageView) findViewById(R.id.iv_video_cover);
        mLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mTip = (TextView) findViewById(R.id.tv_video_tip);

        String url = resolveVideoUrl();
        // The early return skips play, so no player listeners are set, the cover stays visible and
        // the tip text replaces the spinner.
        if (TextUtils.isEmpty(url)) {
            mLoading.setVisibility(View.GONE);
            mTip.setText("暂无可播放的视频");
            return;
        }
        play(url);
    }

    /**
     * Title shown in the bar; live pages (type_id 2) are titled differently from videos.
     */
    protected String getScreenTitle() {
        // Defaults to 1 when the extra is absent, so a start through newIntent, which sets no
        // type_id, is titled as a video.
        return getIntent().getIntExtra(EXTRA_TYPE_ID, 1) == 2 ? "直播详情" : "视频详情";
    }

    /**
     * The playable address: "video_url" first, then "url_page_id"; null when neither is set.
     */
    protected String resolveVideoUrl() {
        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra(EXTRA_URL_PAGE_ID);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Trimmed before the checks so leading spaces don't make an absolute path look relative.
        url = url.trim();
        // Addresses with a scheme and absolute paths pass through unchanged; anything else, for
        // example "media/x.mp4", becomes MEDIA_HOST + "media/x.mp4".
        if (url.contains("://") || url.startsWith("/")) {
            return url;
        }
        return MEDIA_HOST + url;
    }

    private void setupToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar); // the theme has no action bar: the layout's toolbar is it
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    private void play(String url) {
        // The notice is hidden so only the spinner and cover show until the prepared or error
        // listener runs.
        mTip.setVisibility(View.GONE);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mLoading.setVisibility(View.GONE);
                mCover.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCover.setVisibility(View.VISIBLE);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mLoading.setVisibility(View.GONE);
                mCover.setVisibility(View.VISIBLE);
                showToast("视频播放失败");
                // Returning true marks the error as handled, so the completion listener is not
                // called after a failure.
                return true;
            }
        });
        mVideoView.setVideoURI(Uri.parse(url));
        // VideoView accepts start before preparation finishes and begins playing once the media is
        // prepared.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video records its position; a finished or failed one keeps mPosition at
        // 0.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null && mPosition > 0) {
            mVideoView.seekTo(mPosition);
            mVideoView.start();
            // Reset so a later resume without a new pause does not seek back again.
            mPosition = 0;
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
