/*
 * Builds its child views in code: a full-size VideoView with a control bar laid over its bottom
 * edge. Play, pause, seek and the full-screen switch act on the VideoView directly. Two Runnables
 * on a main-thread Handler keep the bar current: mProgressTask refreshes the seek bar and time
 * labels every half second while playing, and mHideTask hides the bar a few seconds after
 * showControlBar. mDragging stops both from fighting a user's seek. mFullScreen records whether
 * toggleFullScreen has enlarged the container set with setOrientation. Without that container only
 * the orientation changes. Detaching from the window cancels every pending task and stops
 * playback.
 */
package cn.gz.iletao.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

import cn.gz.iletao.R;

/**
 * Video player view: a VideoView with a control bar at the bottom (play/pause, elapsed time, seek
 * bar, total time and a full-screen switch). A tap on the picture shows or hides the bar; while
 * playing it hides itself after a few seconds.
 * <p>
 * Usage (activity.VideoPlayHeader): setVideoPath(url), setOrientation(videoLayout), start().
 * The full-screen switch turns the hosting activity to landscape and lets videoLayout (the
 * container holding this view) fill the screen; pressing it again restores both.
 */
public class VideoControllerView extends FrameLayout {

    private static final long HIDE_DELAY_MS = 3000;
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final VideoView mVideoView;
    private final LinearLayout mControlBar;
    private final ImageButton mPlayButton;
    private final TextView mCurrentTime;
    private final TextView mTotalTime;
    private final SeekBar mSeekBar;
    private final TextView mFullScreenButton;
    /**
     * Bound to the main looper so both tasks run on the UI thread and may touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private View mVideoLayout;
    /**
     * Saved only when entering full screen, so leaving can restore them.
     */
    private int mOriginalHeight;
    private int mOriginalWidth;
    private boolean mFullScreen = false;
    /**
     * True while the finger holds the seek thumb.
     */
    private boolean mDragging = false;

    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            // The bar stays up while paused or while the thumb is held; this task only hides it
            // during playback.
            if (mVideoView.isPlaying() && !mDragging) {
                mControlBar.setVisibility(GONE);
            }
        }
    };

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The task reposts itself only while playing, so a pause or completion ends the loop;
            // start() and onPrepared restart it.
            if (mVideoView.isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VideoControllerView(Context context) {
        this(context, null);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);

        mVideoView = new VideoView(context);
        // Added before the bar, so the FrameLayout draws the bar on top of the picture.
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mControlBar = new LinearLayout(context);
        mControlBar.setOrientation(LinearLayout.HORIZONTAL);
        mControlBar.setGravity(Gravity.CENTER_VERTICAL);
        mControlBar.setBackgroundColor(0x99000000);
        mControlBar.setPadding(dp(8), dp(4), dp(8), dp(4));
        addView(mControlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mPlayButton = new ImageButton(context);
        mPlayButton.setBackgroundColor(0x00000000);
        mPlayButton.setImageResource(R.drawable.ico_play_);
        mPlayButton.setScaleType(ImageButton.ScaleType.FIT_CENTER);
        mControlBar.addView(mPlayButton, new LinearLayout.LayoutParams(dp(32), dp(32)));

        mCurrentTime = newTimeText(context);
        mControlBar.addView(mCurrentTime);

        mSeekBar = new SeekBar(context);
        // Zero width with weight 1 lets the seek bar take whatever width the buttons and labels
        // leave.
        LinearLayout.LayoutParams seekLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        mControlBar.addView(mSeekBar, seekLp);

        mTotalTime = newTimeText(context);
        mControlBar.addView(mTotalTime);

        mFullScreenButton = new TextView(context);
        mFullScreenButton.setTextColor(0xFFFFFFFF);
        mFullScreenButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFullScreenButton.setPadding(dp(8), dp(4), dp(4), dp(4));
        mFullScreenButton.setText("全屏");
        mControlBar.addView(mFullScreenButton);

        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; programmatic progress comes from
                // updateProgress, which sets the label itself.
                if (fromUser) {
                    mCurrentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                mHandler.removeCallbacks(mHideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // Seeks once, on release, to the thumb's value; this is in milliseconds because
                // updateProgress sets max to the duration.
                mVideoView.seekTo(seekBar.getProgress());
                showControlBar();
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The task is removed before posting so only one copy loops. It runs here because
                // a task posted by start() before preparation sees isPlaying() false and stops
                // after one pass.
                mHandler.removeCallbacks(mProgressTask);
                mHandler.post(mProgressTask);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At completion the icon reverts, the final position is shown and the bar stays,
                // since mHideTask hides only while playing.
                mPlayButton.setImageResource(R.drawable.ico_play_);
                mHandler.removeCallbacks(mProgressTask);
                updateProgress();
                mControlBar.setVisibility(VISIBLE);
            }
        });
    }

    /** Sets the video to play (a URL or a local path); playback begins with {@link #start()}. */
    public void setVideoPath(String path) {
        // Uri.parse accepts both a URL and a plain path; the labels reset to zero until the new
        // duration is known.
        mVideoView.setVideoURI(Uri.parse(path));
        mSeekBar.setProgress(0);
        mCurrentTime.setText(formatTime(0));
        mTotalTime.setText(formatTime(0));
    }

    /**
     * Sets the container that holds this view; the full-screen switch lets it fill the screen in
     * landscape and restores its size in portrait.
     */
    public void setOrientation(View videoLayout) {
        mVideoLayout = videoLayout;
    }

    /** Starts or resumes playback. */
    public void start() {
        mVideoView.start();
        // The pause icon is shown at once, even before the player is prepared.
        mPlayButton.setImageResource(R.drawable.ico_pause_);
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
        showControlBar();
    }

    /** Pauses playback; the control bar stays visible. */
    public void pause() {
        mVideoView.pause();
        mPlayButton.setImageResource(R.drawable.ico_play_);
        mHandler.removeCallbacks(mProgressTask);
        mHandler.removeCallbacks(mHideTask);
        mControlBar.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each finger lift toggles the bar. Returning true for every event, ACTION_DOWN included,
        // is what makes the ACTION_UP arrive.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mControlBar.getVisibility() == VISIBLE) {
                mHandler.removeCallbacks(mHideTask);
                mControlBar.setVisibility(GONE);
            } else {
                showControlBar();
            }
        }
        return true;
    }

    private void showControlBar() {
        mControlBar.setVisibility(VISIBLE);
        // Removing before posting restarts the countdown, so each call gives a full three seconds.
        mHandler.removeCallbacks(mHideTask);
        mHandler.postDelayed(mHideTask, HIDE_DELAY_MS);
    }

    private void updateProgress() {
        // Skipped while dragging so the thumb and label stay where the finger put them.
        if (mDragging) {
            return;
        }
        // VideoView gives -1 before it is prepared; clamping keeps the seek bar max and the labels
        // at zero instead.
        int duration = Math.max(0, mVideoView.getDuration());
        int position = Math.max(0, mVideoView.getCurrentPosition());
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mCurrentTime.setText(formatTime(position));
        mTotalTime.setText(formatTime(duration));
    }

    private void toggleFullScreen() {
        Activity activity = findActivity(getContext());
        // The flag and label flip even when no hosting Activity is found.
        mFullScreen = !mFullScreen;
        if (activity != null) {
            activity.setRequestedOrientation(mFullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ViewGroup.LayoutParams lp = mVideoLayout == null ? null : mVideoLayout.getLayoutParams();
        if (lp != null) {
            if (mFullScreen) {
                // Remember the normal size to restore it when leaving full screen.
                mOriginalWidth = lp.width;
                mOriginalHeight = lp.height;
            }
            lp.width = mFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : mOriginalWidth;
            lp.height = mFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : mOriginalHeight;
            // Setting the params again asks the container to lay itself out with the new size.
            mVideoLayout.setLayoutParams(lp);
        }
        mFullScreenButton.setText(mFullScreen ? "退出全屏" : "全屏");
        showControlBar();
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrapper contexts, for example a ContextThemeWrapper around the Activity, until
        // an Activity or a non-wrapper context is reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private TextView newTimeText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setPadding(dp(4), 0, dp(4), 0);
        tv.setText(formatTime(0));
        return tv;
    }

    private static String formatTime(int millis) {
        // Integer division truncates: 65000 ms gives "01:05", and 3725000 ms gives "1:02:05" with
        // an hours field.
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private int dp(int value) {
        // The cast truncates: 8 dp at density 1.5 gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears both tasks so none runs against a detached view, and stops playback when the view
        // leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        super.onDetachedFromWindow();
    }
}
