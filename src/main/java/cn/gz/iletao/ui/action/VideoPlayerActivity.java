/*
 * Builds the screen in onCreate: window flags, views, player listeners and the chat fragment. It
 * then asks the server for the room info through loadRoom. The server's answer is checked, and
 * findStreamUrl walks the whole data tree to pick one address, which is kept in streamUri. play
 * hands it to the VideoView, and onPrepared starts playback once it is ready. Any failure ends in
 * showTip, which swaps the spinner for a message. streamUri is shared by the callback, the error
 * log and onRestart, which plays it again after the activity was stopped.
 */
package cn.gz.iletao.ui.action;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.gz.iletao.R;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.fragment.ChatPageFragment;
import cn.gz.iletao.http.IApiCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 乐美直播 live room: plays the room's stream above the room chat (ChatPageFragment, which reads
 * {@link #roomNo} from this activity). The room number comes in the extra "roomNo"; the stream
 * address is taken from the live-room info the server returns for it.
 */
public class VideoPlayerActivity extends LeYaoBaseActivity {
    private static final String TAG = "VideoPlayerActivity";
    public static final String ROOM_NO = "roomNo";

    /** Read by ChatPageFragment to poll and send the room's messages. */
    public String roomNo;

    private VideoView videoView;
    private ProgressBar loading;
    private TextView tip;
    private Uri streamUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on for the whole time the room is open; the full-screen flag is only
        // added when a subclass overrides isFullScreen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_video_player);

        roomNo = getIntent().getStringExtra(ROOM_NO);
        videoView = (VideoView) findViewById(R.id.video_player_video_view);
        loading = (ProgressBar) findViewById(R.id.video_player_loading);
        tip = (TextView) findViewById(R.id.video_player_tip);
        TextView title = (TextView) findViewById(R.id.video_player_title);
        // roomNo is null when the extra is missing; the title then falls back to the bare label,
        // and loadRoom shows a tip without sending a request.
        title.setText(TextUtils.isEmpty(roomNo) ? "直播间" : "直播间 " + roomNo);
        findViewById(R.id.video_player_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isFullScreen()) {
            findViewById(R.id.video_player_title_bar).setVisibility(View.GONE);
        }

        // setVideoURI in play only starts preparing the stream asynchronously, so playback is
        // started here, once the player reports it is ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(View.GONE);
                tip.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "/" + extra + " for " + streamUri);
                showTip("直播暂时无法播放，请稍后再试");
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener ("直播已结束").
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showTip("直播已结束");
            }
        });

        // On recreation the fragment manager restores the existing chat fragment, so it is added
        // only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_player_chat_container, ChatPageFragment.newInstance())
                    .commit();
        }
        // Called on recreation too, because streamUri is not saved in the state bundle.
        loadRoom();
    }

    /** FullVideoPlayerActivity shows the room without status bar and title bar. */
    protected boolean isFullScreen() {
        return false;
    }

    private void loadRoom() {
        if (TextUtils.isEmpty(roomNo)) {
            showTip("直播间不存在");
            return;
        }
        loading.setVisibility(View.VISIBLE);
        ActionRequestApi.getInstance().getLiveRoomInfo(this, roomNo, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                // The answer may arrive after the user has left; the finishing activity's views
                // are then left alone.
                if (isFinishing()) {
                    return;
                }
                // Only errorCode 1 goes on; any other code or a null response counts as a failed
                // request.
                if (errorCode != 1 || response == null) {
                    showTip("直播间信息获取失败");
                    return;
                }
                // A response without a "success" field counts as successful. A false flag shows
                // the server's msg, unless it is empty or the text "null".
                if (!response.optBoolean("success", true)) {
                    String msg = response.optString("msg");
                    showTip(TextUtils.isEmpty(msg) || "null".equals(msg) ? "直播间信息获取失败" : msg);
                    return;
                }
                // data may be an object, an array or a plain string; url stays null when no string
                // in it scores above zero.
                String url = findStreamUrl(response.opt("data"));
                if (url == null) {
                    showTip("主播暂未开播");
                    return;
                }
                streamUri = Uri.parse(url);
                play();
            }
        });
    }

    private void play() {
        loading.setVisibility(View.VISIBLE);
        tip.setVisibility(View.GONE);
        videoView.setVideoURI(streamUri);
    }

    private void showTip(String text) {
        loading.setVisibility(View.GONE);
        tip.setText(text);
        tip.setVisibility(View.VISIBLE);
    }

    /**
     * The room info's field names are not fixed here, so the stream is picked by its address:
     * the best-playable stream URL found anywhere in data (HLS first, then MP4, then FLV or RTMP).
     */
    static String findStreamUrl(Object data) {
        // The one-element arrays are mutable holders shared by all recursive scan calls. bestScore
        // starts at 0, so only strings scoring at least 1 can win.
        String[] best = new String[1];
        int[] bestScore = new int[1];
        scan(data, best, bestScore);
        return best[0];
    }

    private static void scan(Object value, String[] best, int[] bestScore) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                scan(object.opt(keys.next()), best, bestScore);
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                scan(array.opt(i), best, bestScore);
            }
        } else if (value instanceof String) {
            String s = ((String) value).trim();
            int score = streamScore(s);
            if (score > bestScore[0]) {
                bestScore[0] = score;
                best[0] = s;
            }
        }
    }

    private static int streamScore(String s) {
        // Only the tests use the lower-cased copy; the trimmed string keeps its case when
        // returned.
        String lower = s.toLowerCase();
        if (lower.startsWith("rtmp://")) {
            return 1;
        }
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return 0;
        }
        if (lower.contains(".m3u8")) {
            return 4;
        }
        if (lower.contains(".mp4")) {
            return 3;
        }
        if (lower.contains(".flv")) {
            return 2;
        }
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing before the activity leaves the foreground stops the stream from playing in the
        // background.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // a live stream cannot resume where it stopped: reconnect
        if (streamUri != null) {
            // onRestart only runs after onStop, not after a mere pause. play sets the URI again,
            // so the prepare listener starts playback anew and the spinner shows meanwhile.
            play();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
