// Stand-in for the Tencent Cloud (qcload) video player SDK (not served by any registry here): only the members this app calls.
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;

/**
 * Player view: plays the first stream of the list in a platform VideoView, with a full-screen button
 * in the lower right corner. The video surface carries the id named "root" (looked up by name in
 * the app's resources, as the vendor's layout did), so callers can find it with findViewById.
 */
public class VideoRootFrame extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 5;
    public static final int STATE_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;
    public static final int STATE_ERROR = -1;

    private final VideoView videoView;
    private PlayerListener listener;
    private UiChangeInterface fullScreenHandler;
    private int status = STATE_IDLE;
    private boolean fullScreen;
    private boolean playWhenReady;

    public VideoRootFrame(Context context) {
        this(context, null);
    }

    public VideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        int rootId = context.getResources().getIdentifier("root", "id", context.getPackageName());
        if (rootId != 0) {
            videoView.setId(rootId);
        }
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView fullScreenButton = new TextView(context);
        fullScreenButton.setText("[ ]");
        fullScreenButton.setTextColor(Color.WHITE);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        fullScreenButton.setPadding(pad, pad, pad, pad);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler sees the state before the switch: isFullScreen() true means "leave it".
                if (fullScreenHandler != null) {
                    fullScreenHandler.OnChange();
                }
                fullScreen = !fullScreen;
            }
        });
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setStatus(playWhenReady ? STATE_PLAYING : STATE_PAUSED);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setStatus(STATE_COMPLETED);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setStatus(STATE_ERROR);
                if (listener != null) {
                    listener.onError(new Exception("playback error what=" + what + " extra=" + extra));
                }
                return true;
            }
        });
    }

    /** Starts the first stream of videos, replacing what was playing. */
    public void play(List<VideoInfo> videos) {
        if (videos == null || videos.isEmpty() || videos.get(0).url == null) {
            return;
        }
        playWhenReady = true;
        setStatus(STATE_PREPARING);
        videoView.setVideoURI(Uri.parse(videos.get(0).url));
        videoView.start();
    }

    public void pause() {
        playWhenReady = false;
        videoView.pause();
        if (status == STATE_PLAYING) {
            setStatus(STATE_PAUSED);
        }
    }

    /** Stops playback and frees the decoder; play() can be called again. */
    public void release() {
        playWhenReady = false;
        videoView.stopPlayback();
        setStatus(STATE_IDLE);
    }

    public int getCurrentStatus() {
        return status;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setToggleFullScreenHandler(UiChangeInterface handler) {
        fullScreenHandler = handler;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void setStatus(int newStatus) {
        if (status != newStatus) {
            status = newStatus;
            if (listener != null) {
                listener.onStateChanged(newStatus);
            }
        }
    }
}
