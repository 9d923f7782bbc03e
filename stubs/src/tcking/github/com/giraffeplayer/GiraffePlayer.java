// Stand-in for GiraffePlayer v1 as locally modified by this app (comment/share buttons; not served by any registry): only the members this app calls.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Video player bound to an activity. It plays in a platform VideoView inside a video box: the view
 * whose id is named "app_video_box" in the app's resources if the activity layout has one, otherwise
 * a 16:9 box it inserts at the top of the activity's content layout. A tap on the video shows or hides
 * the control panel (title, play/pause, comment, share and full-screen buttons).
 */
public class GiraffePlayer {

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public interface OnCommentClickListener {
        void onClick();
    }

    public interface OnShareClickListener {
        void onClick();
    }

    private final Activity activity;
    private final ViewGroup videoBox;
    private final VideoView videoView;
    private final LinearLayout controlPanel;
    private final TextView titleView;
    private final TextView playButton;
    private Runnable onComplete;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private OnControlPanelVisibilityChangeListener onPanelListener;
    private OnCommentClickListener onCommentClickListener;
    private OnShareClickListener onShareClickListener;
    private boolean fullScreen;
    /** Whether playback is wanted (VideoView reports isPlaying only once the stream is prepared). */
    private boolean playing;
    private boolean pausedByLifecycle;
    private int portraitBoxHeight;

    public GiraffePlayer(Activity activity) {
        this.activity = activity;
        videoBox = findOrCreateVideoBox(activity);
        videoView = new VideoView(activity);
        videoBox.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        controlPanel = new LinearLayout(activity);
        controlPanel.setOrientation(LinearLayout.HORIZONTAL);
        controlPanel.setGravity(Gravity.CENTER_VERTICAL);
        controlPanel.setBackgroundColor(Color.argb(128, 0, 0, 0));
        playButton = addButton("||");
        titleView = addButton("");
        titleView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addButton("弹幕").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentClickListener != null) {
                    onCommentClickListener.onClick();
                }
            }
        });
        addButton("分享").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null) {
                    onShareClickListener.onClick();
                }
            }
        });
        addButton("[ ]").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!fullScreen);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                setPlaying(!playing);
            }
        });
        videoBox.addView(controlPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelVisible(controlPanel.getVisibility() != View.VISIBLE);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlaying(false);
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                return false;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlaying(false);
                if (onErrorListener != null) {
                    onErrorListener.onError(what, extra);
                }
                return true;
            }
        });
    }

    private static ViewGroup findOrCreateVideoBox(Activity activity) {
        int boxId = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        View box = boxId != 0 ? activity.findViewById(boxId) : null;
        if (box instanceof ViewGroup) {
            return (ViewGroup) box;
        }
        FrameLayout created = new FrameLayout(activity);
        created.setBackgroundColor(Color.BLACK);
        int height = activity.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup host = content.getChildCount() > 0 && content.getChildAt(0) instanceof LinearLayout
                ? (ViewGroup) content.getChildAt(0) : content;
        host.addView(created, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return created;
    }

    private TextView addButton(String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setSingleLine(true);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        controlPanel.addView(button);
        return button;
    }

    public void play(String url) {
        if (url == null) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        setPlaying(true);
    }

    public GiraffePlayer setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    /**
     * "fitParent" (the only type the app uses) keeps the video's aspect ratio inside the box, which is
     * how VideoView always scales; any other type is treated the same.
     */
    public GiraffePlayer setScaleType(String scaleType) {
        return this;
    }

    public GiraffePlayer onComplete(Runnable callback) {
        onComplete = callback;
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener listener) {
        onInfoListener = listener;
        return this;
    }

    public GiraffePlayer onError(OnErrorListener listener) {
        onErrorListener = listener;
        return this;
    }

    public GiraffePlayer onControlPanelVisibilityChang(OnControlPanelVisibilityChangeListener listener) {
        onPanelListener = listener;
        return this;
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        onCommentClickListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        onShareClickListener = listener;
    }

    public void onPause() {
        pausedByLifecycle = playing;
        videoView.pause();
        setPlaying(false);
    }

    public void onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            videoView.start();
            setPlaying(true);
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
        setPlaying(false);
    }

    /** Resizes the box: the whole screen in landscape, its original height in portrait. */
    public void onConfigurationChanged(Configuration newConfig) {
        fullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams lp = videoBox.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (fullScreen) {
            if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                portraitBoxHeight = lp.height;
            }
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (portraitBoxHeight != 0) {
            lp.height = portraitBoxHeight;
        }
        videoBox.setLayoutParams(lp);
    }

    /** Leaves full screen if it is on. @return true if the back press was used for that */
    public boolean onBackPressed() {
        if (fullScreen) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    private void setFullScreen(boolean on) {
        fullScreen = on;
        activity.setRequestedOrientation(on ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setPanelVisible(boolean visible) {
        controlPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (onPanelListener != null) {
            onPanelListener.change(visible);
        }
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        playButton.setText(playing ? "||" : ">");
    }
}
