/*
 * Plays a recorded clip from the intent's "path" extra and, on a background task, cuts up to five
 * frames from it for the user to pick a cover. It also takes a title and an introduction. onPulish
 * starts two OSS uploads, one for the video and one for the chosen cover saved as a PNG. Their
 * callbacks post message 1 to the main-thread handler once both have succeeded, or message 2 on
 * either failure. Message 1 sends the cloud keys and metadata to the server's AddVideo endpoint. A
 * self-reposting Runnable keeps the seekbar and elapsed-time label in step with playback.
 */
package cn.gz.iletao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.adapter.VideoImageSelectAdapter;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.net.entity.request.AddVideoReq;
import cn.gz.iletao.net.entity.response.AddVideoResp;
import cn.gz.iletao.oss.OSSPutObjectSrv;
import cn.gz.iletao.utils.BitmapUtil;
import cn.gz.iletao.utils.Constant;
import cn.gz.iletao.utils.FileUtils;
import cn.gz.iletao.utils.OSSUtils;
import cn.gz.iletao.utils.StringUtils;
import cn.gz.iletao.view.CustomDialog;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited helpers such as mContext, showToast, the progress dialog, validateInternet,
 * executePostRequest and errorListener.
 */
public class VideoPreviewActivity extends LeYaoBaseActivity {
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar1)
    Toolbar mToolbar;
    @Bind(R.id.activity_preview_videoview)
    VideoView videoView;
    @Bind(R.id.activity_preview_publish_rl)
    RelativeLayout publishRl;
    @Bind(R.id.activity_preview_se_btn)
    ImageButton StartBtn;
    @Bind(R.id.activity_preview_recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.activity_preview_start_time)
    TextView startTime;
    @Bind(R.id.activity_preview_seekbar)
    SeekBar seekbar;
    @Bind(R.id.activity_preview_total_time)
    TextView totalTime;
    @Bind(R.id.activity_preview_title_edit)
    EditText titleEdit;
    @Bind(R.id.activity_preview_intro_edit)
    EditText introEdit;

    private String introEdS;//视频简介
    private String titleEdS;//视频标题
    /**
     * Filled by getVideoThumbnail on the background task, shown by the adapter in onPostExecute,
     * and indexed by FmImagePosition when publishing.
     */
    private List<BitmapDrawable> bitmaps = new ArrayList<>();
    /**
     * The local clip location is parsed as a Uri for playback and thumbnails, and its text from
     * the first '.' becomes the cloud key's extension, e.g. "/d/v.mp4" gives ".mp4".
     */
    private String path;
    private String cloudVideoPath;
    /**
     * Local cover PNG, deleted after a failed upload or after the success dialog is closed.
     */
    private String fmpath;
    /**
     * Clip length in milliseconds below which thumbnails are taken one per whole second instead of
     * a fixed five.
     */
    private int Videolimit = 5 * 1000;
    /**
     * Duration rounded to whole seconds; run stops rescheduling itself when the rounded position
     * reaches it.
     */
    private int totalInS;
    /**
     * Duration in milliseconds, 0 until the first onPrepared; run does nothing while it is 0.
     */
    private int total;
    /**
     * Set only when onPause actually interrupted playback, so onRestart resumes just that case.
     */
    private boolean justminute = false;
    /**
     * True after the user paused or dragged the seekbar, so the play button resumes in place;
     * false makes it restart from 0.
     */
    private boolean isAskPause = false;
    private String userid = Constant.getUserid();
    /**
     * The two upload flags are shared by both OSS callbacks, which run on the SDK's threads and set
     * them under the activity's lock; message 1 is sent once, by the one that finds both true.
     */
    private boolean fmUploadSuc;
    private boolean videoUploadSuc;
    /**
     * oss_etag and oss_requestId come from the video upload's result only and are sent to the
     * server in message 1.
     */
    private String oss_etag;
    private String oss_requestId;
    /**
     * Guards against a second publish while uploads or the server post are in flight; cleared when
     * an upload fails or the server post ends.
     */
    private boolean isRequesting = false;
    private String cloudFmPath;
    /**
     * Index into bitmaps of the cover to upload; it defaults to 0, the first frame.
     */
    private int FmImagePosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ButterKnife.bind(this);
        // initData must run before initView and the thumbnail task, because both read path.
        initData();
        initView();
        new myBackTask().execute(path);//开启异步加载视频缩略图

    }

    /**
     * Created on the main thread, so messages sent from the upload callbacks are handled there and
     * can touch the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //判断什么时候上传结束
            switch (msg.what) {
                case 1:
                    //当成功上传Oss后，把地址等信息发送到服务器
                    hideProgressDialog();
                    AddVideoReq req = new AddVideoReq();
                    req.setIntroduction(introEdS);
                    req.setOss_etag(oss_etag);
                    req.setOss_response_id(oss_requestId);
                    req.setPic(cloudFmPath);
                    req.setShow_name(titleEdS);
                    req.setUser_id(userid);
                    req.setUrladd(cloudVideoPath);
                    // The request carries the two cloud keys built in onPulish plus the video
                    // upload's etag and request id.
                    executePostRequest(BuildConfig.SERVER + "/api/Show/AddVideo", AddVideoResp.class, null, req, new Response.Listener<AddVideoResp>() {
                        @Override
                        public void onResponse(AddVideoResp response) {
                            isRequesting = false;
                            hideProgressDialog();
                            //成功发布
                            if (response.getStatus() == Constant.Status.SUCCEED.getStaus()) {
                                // Only a SUCCEED status gets a dialog; for any other status the
                                // response listener just clears isRequesting and hides the
                                // progress dialog.
                                CustomDialog.Builder builder = new CustomDialog.Builder(mContext, false);
                                builder.setMessage1InDiff("发布成功");
                                builder.setMessage2("恭喜您成功发布一条乐秀视频");
                                builder.setPositiveButton("再拍一条", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // "Record another" opens the recorder before finishing.
                                        // Both buttons delete the local video and cover, because
                                        // they already exist on OSS.
                                        Intent mIntent = new Intent(mContext, VideoRecoderActivity.class);
                                        startActivity(mIntent);
                                        FileUtils.deleteFile(path);
                                        FileUtils.deleteFile(fmpath);
                                        finish();
                                    }
                                });
                                builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        FileUtils.deleteFile(path);
                                        FileUtils.deleteFile(fmpath);
                                        finish();

                                    }
                                });
                                builder.create().show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The flag is cleared first so publishing can be retried, then the
                            // base class's error listener reports the failure.
                            isRequesting = false;
                            errorListener().onErrorResponse(error);
                        }
                    }, false);
                    break;
                // Sent by either upload's failed callback. Only the generated cover is deleted;
                // the recorded video is kept so the user can tap publish again.
                case 2:
                    isRequesting = false;
                    FileUtils.deleteFile(fmpath);
                    hideProgressDialog();
                    Toast.makeText(mContext, "上传失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            //保存状态标志
            justminute = true;
            videoView.pause();
        }
        handler.removeCallbacks(run);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (justminute) {
            if (videoView != null) {
                //从onPause()到onRestart()全程保存了VideoView的状态。
                justminute = false;
                videoView.start();
            }
        }
    }

    /**
     * Reposts itself every 1000 ms while the duration is known. For example, with total 7400 ms,
     * totalInS is 7, and rescheduling stops once a position of about 6500 ms or more rounds to 7.
     */
    private Runnable run = new Runnable() {
        int currentPosition;
        int duration;
        int buffer;

        @Override
        public void run() {
            if (total != 0) {
                currentPosition = Math.round(videoView.getCurrentPosition() / 1000f);//获取毫秒转换成秒,四舍五入
                System.out.println(videoView.getCurrentPosition());
                // Progress is set in milliseconds to match seekbar.setMax(total); only the label
                // uses rounded seconds.
                seekbar.setProgress(videoView.getCurrentPosition());
                startTime.setText(secToTime(currentPosition));
                if (totalInS != currentPosition) {
                    handler.postDelayed(run, 1000);
                }
            }
        }
    };

    private void initData() {
        path = getIntent().getStringExtra("path");

    }

    /**
     * The MediaController is attached but kept invisible, and the touch listener returns true so
     * VideoView never sees the touch. Playback is therefore driven only by StartBtn and the
     * seekbar.
     */
    private void initView() {
        setupToolbar(true);
        mToolbarTitle.setText("视频上传");
        MediaController mc = new MediaController(mContext);
        videoView.setMediaController(mc);
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
        mc.setVisibility(View.INVISIBLE);
        // "00.00" is the same text secToTime returns for zero seconds.
        startTime.setText("00.00");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                System.out.println(progress);
                // Only user drags seek the video, because setProgress from run also triggers this
                // callback. isAskPause makes the next play tap resume from the dragged point.
                if (fromUser) {
                    videoView.seekTo(progress);
                    startTime.setText(secToTime(Math.round(progress / 1000f)));
                    isAskPause = true;

                }
            }

            // A drag pauses the video and stops run so the timer does not overwrite the user's
            // position. Nothing resumes on release; the user taps StartBtn.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoView.pause();
                handler.removeCallbacks(run);
                StartBtn.setImageResource(R.drawable.ico_play_);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Only the icon changes; unless the user has since dragged, isAskPause is false, so the
        // next tap seeks back to 0.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                StartBtn.setImageResource(R.drawable.ico_play_);
            }
        });
        // The total == 0 guard reads the duration once, so a later prepare keeps the first values.
        // For example, 12400 ms gives seekbar max 12400, totalInS 12 and the label "00.12".
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //获取视频总时间与seekbar
                System.out.println("VideoPreviewActivity.onPrepared");
                //更新播放时间
                handler.post(run);
                StartBtn.setImageResource(R.drawable.ico_pause_);
                if (total == 0) {
                    total = videoView.getDuration();//获取毫秒
                    System.out.println("total" + total);
                    seekbar.setMax(total);
                    totalInS = Math.round(total / 1000f);//获取毫秒转换成秒,四舍五入
                }
                totalTime.setText(secToTime(totalInS));
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        System.out.println("VideoPreviewActivity.onSeekComplete");
                    }
                });

            }
        });
        // Pausing sets isAskPause and stops run. Playing resumes in place if isAskPause was set,
        // otherwise it restarts from 0, then reposts run.
        StartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        isAskPause = true;
                        StartBtn.setImageResource(R.drawable.ico_play_);
                        handler.removeCallbacks(run);
                    } else {
                        if (isAskPause) {
                            isAskPause = false;
                        } else {
                            videoView.seekTo(0);
                        }
                        handler.post(run);
                        videoView.start();
                        StartBtn.setImageResource(R.drawable.ico_pause_);
                    }
                }
            }
        });
    }


    /**
     * mToolbar is installed as the action bar only when none exists yet. The later calls assume
     * getSupportActionBar is then non-null.
     */
    private void setupToolbar(boolean homeIconVisible) {
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeIconVisible);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    /**
     * Does nothing while a publish is in flight. The title is checked before the introduction, and
     * each field is tested before trim and then stored trimmed.
     */
    @OnClick(R.id.activity_preview_publish_rl)
    public void onPulish(View v) {
        if (!isRequesting) {
            if (StringUtils.isNullOrEmpty(titleEdit.getText().toString())) {
                showToast("请输入视频标题");
            } else {
                titleEdS = titleEdit.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(introEdit.getText().toString())) {
                    showToast("请输入视频介绍");
                } else {
                    introEdS = introEdit.getText().toString().trim();
                    // One timestamp names both cloud objects and the local cover, so the video and
                    // its cover share a stem. For example, userid "7" and time 1000 give
                    // "lexiu/7/video/7_1000.mp4".
                    long currentTimes = System.currentTimeMillis();
                    // With no network nothing is started and isRequesting stays false, so the user
                    // can try again.
                    if (validateInternet()) {
                        showProgressDialog("上传中...");
                        isRequesting = true;
                        //上传视频至OSS
                        cloudVideoPath = "lexiu/userid/video/".replace("userid", userid) + userid + "_" + currentTimes + path.substring(path.indexOf("."));
                        // The etag and request id are stored before taking the lock, so they are
                        // set by the time message 1 can be sent.
                        OSSUtils.getInstance(mContext).setCallBack(new OSSPutObjectSrv.CallBack() {
                            @Override
                            public void success(PutObjectResult result) {
                                oss_etag = result.getETag();
                                oss_requestId = result.getRequestId();
                                synchronized (VideoPreviewActivity.this) {
                                    videoUploadSuc = true;
                                    if (fmUploadSuc && videoUploadSuc) {
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                            }

                            @Override
                            public void failed() {
                                // Failure sets its flag and posts message 2 without taking the
                                // lock.
                                videoUploadSuc = false;
                                handler.sendEmptyMessage(2);
                            }
                        }).upload(path, cloudVideoPath);
                        //上传视频封面至OSS
                        fmpath = Constant.LOCAL_DATA_LEXIU_PATH + userid + "_" + currentTimes + ".png";
                        // Relies on the thumbnail task having filled bitmaps up to
                        // FmImagePosition. The saved file name matches the last segment of fmpath.
                        BitmapUtil.saveBitmap(bitmaps.get(FmImagePosition).getBitmap(), userid + "_" + currentTimes + ".png");
                        // Same prefix and timestamp as the video key, with the cover's ".png"
                        // extension.
                        cloudFmPath = "lexiu/userid/video/".replace("userid", userid) + userid + "_" + currentTimes + fmpath.substring(fmpath.indexOf("."));
                        OSSUtils.getInstance(mContext).setCallBack(new OSSPutObjectSrv.CallBack() {
                            @Override
                            public void success(PutObjectResult result) {
                                synchronized (VideoPreviewActivity.this) {
                                    fmUploadSuc = true;
                                    if (fmUploadSuc && videoUploadSuc) {
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                            }

                            @Override
                            public void failed() {
                                fmUploadSuc = false;
                                handler.sendEmptyMessage(2);
                            }
                        }).upload(fmpath, "lexiu/userid/video/", userid, currentTimes);
                    } else {
                        hideProgressDialog();
                    }
                }
            }
        }


    }

    /**
     * Runs frame extraction off the UI thread, then builds the horizontal thumbnail list on the UI
     * thread. With no argument the task cancels itself, so onPostExecute is skipped and the list
     * stays unset.
     */
    private class myBackTask extends AsyncTask<String, Void, Void> {
        private String path;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (params.length == 0) {
                this.cancel(true);
            } else {
                path = params[0];
                //异步加载视频预览图
                getVideoThumbnail(Uri.parse(params[0]));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is given the same bitmaps list that getVideoThumbnail filled.
            recyclerView.setAdapter(new VideoImageSelectAdapter(bitmaps, mContext));
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取视频缩略图
     */
    public void getVideoThumbnail(Uri uri) {
        // A clip under Videolimit gives one frame per whole second (at least 1); a longer one
        // always gives 5, spaced evenly. For example, 3500 ms gives 3 frames at 1166, 2332 and
        // 3498 ms. Times are multiplied by 1000 because getFrameAtTime takes microseconds, and
        // OPTION_PREVIOUS_SYNC takes the nearest key frame at or before that time.
        if (uri != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mContext, uri);
                // A missing duration makes Integer.valueOf throw, which the RuntimeException
                // handler catches, leaving bitmaps as it was.
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                int totalTime = Integer.valueOf(time);
                //控制按照设定的间隔获取帧图
                int getNum = totalTime < Videolimit ? Math.max(1, totalTime / 1000) : 5;
                int timeS = totalTime / getNum;
                // Clearing first keeps a repeated run from appending a second set of frames.
                bitmaps.clear();
                for (int i = 1; i <= getNum; i++) {
                    Bitmap bitmap = retriever.getFrameAtTime(i * timeS * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                    bitmaps.add(new BitmapDrawable(bitmap));
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Release sits in finally so the retriever is freed even when extraction
                    // throws.
                    retriever.release();
                } catch (RuntimeException | java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Formats seconds with dots as separators: up to 59 minutes gives MM.SS, longer gives
     * HH.MM.SS, and zero or negative gives "00.00". For example, 75 gives "01.15", and 3725 gives
     * hour 1, minute 2, second 5, so "01.02.05". At 100 hours or more the text is fixed at
     * "99.59.59".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            return "00.00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + "." + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99) {
                    return "99.59.59";
                } else {
                    minute = minute % 60;
                    second = time - hour * 3600 - minute * 60;
                    timeStr = unitFormat(hour) + "." + unitFormat(minute) + "." + unitFormat(second);
                }
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, e.g. 3 becomes "03". Other values, including negatives, are
     * written as they are.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else {
            retStr = "" + i;
        }
        return retStr;
    }

    @Override
    public void onBackPressed() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage1("您确定放弃这段视频么");
        builder.setMessage2("继续后视频将被删除");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FileUtils.deleteFile(path);
                finish();
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Records which thumbnail onPulish will save and upload as the cover.
     */
    public void setFMImagePostion(int position) {
        FmImagePosition = position;
        if (FmImagePosition != position) {
            BitmapUtil.saveBitmap(bitmaps.get(FmImagePosition).getBitmap(), "321_" + System.currentTimeMillis() + ".png");
        }

    }
}
