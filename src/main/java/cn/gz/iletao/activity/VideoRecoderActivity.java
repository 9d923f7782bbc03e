/*
 * Records a full-screen video and hands the resulting file to a preview screen. initView connects
 * the shoot, flash and camera buttons to the recorder view. A finish can come from the recorder's
 * callback or from stopping once getTimeCount() exceeds 1; either way it goes through the handler
 * to finishActivity. isFinish is cleared when instance state is saved and set again on resume, so
 * a finish that arrives in between is dropped instead of opening the preview.
 */
package cn.gz.iletao.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.view.MovieRecorderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频录制主Activity
 */
public  class VideoRecoderActivity extends LeYaoBaseActivity {
    private MovieRecorderView mRecorderView;//视频录制控件
    private Button mShootBtn;
    @Bind(R.id.flash_switch)
    ImageButton flashSwith;//闪光灯控件
    @Bind(R.id.camera_switch)
    ImageButton cameraSwitch;//前后置摄像头转换控件
    private boolean recording;
    /**
     * Gate for finishActivity; false from onSaveInstanceState until the next onResume.
     */
    private boolean isFinish = true;
    private android.support.v7.widget.RecyclerView recyclerView;
    private List<BitmapDrawable> bitmaps = new ArrayList<>();
    private int Videolimit=5000;
    private boolean isFlashOn;
    private int cameraOrientaion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 无标题栏全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Content is set only after the window feature request, because features must be requested
        // before content is added.
        setContentView(R.layout.activity_video_recoder);
        // Binding has to run before initView, which uses cameraSwitch and flashSwith immediately.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mRecorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
        mShootBtn = (Button) findViewById(R.id.shoot_button);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_test_rv);
        // The camera switch is offered only when the device reports a front camera.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            cameraSwitch.setVisibility(View.VISIBLE);
        } else {
            cameraSwitch.setVisibility(View.GONE);
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mShootBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On start both switches are hidden so camera and flash stay fixed while
                // recording; the recorder's finish callback posts message 1 so finishActivity runs
                // on the handler's thread.
                if (!recording) {

                    mShootBtn.setText("结束");
                    cameraSwitch.setVisibility(View.INVISIBLE);
                    flashSwith.setVisibility(View.INVISIBLE);
                    mRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
                        @Override
                        public void onRecordFinish() {
                            handler.sendEmptyMessage(1);
                        }
                    });
                } else {
                    mShootBtn.setText("开始拍");

                    // On stop, a count above 1 goes to preview; a count of 1 or 0 deletes the
                    // partial file, stops, reopens the camera with initCamera(false) and reports
                    // the recording as too short.
                    if (mRecorderView.getTimeCount() > 1) {
                        handler.sendEmptyMessage(1);
                    } else {
                        if (mRecorderView.getmRecordFile() != null) {
                            mRecorderView.getmRecordFile().delete();
                        }
                        mRecorderView.stop();
                        try {
                            mRecorderView.initCamera(false);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(mContext, "视频录制时间太短", Toast.LENGTH_SHORT).show();
                    }

                }
                recording = !recording;
            }
        });
        flashSwith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flash toggling is handed to the recorder view, with the button, only on devices
                // that report a flash.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    showToast("您的手机不支持闪光灯");
                } else {
                    mRecorderView.switchFlash(flashSwith);
                }
            }
        });

        cameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecorderView.switchCamera(flashSwith);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        isFinish = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing isFinish here keeps a late finish message from launching the preview after
        // state is saved.
        isFinish = false;
        mRecorderView.stop();
    }

    /**
     * 录制完成回调接口
     */
    public interface OnShootCompletionListener {
        public void OnShootSuccess(String path, int second);

        public void OnShootFailure();
    }

    /**
     * 录制结束
     */
    private void finishActivity() {
        // Stops the recorder, passes the recorded file's absolute path as the "path" extra, and
        // finishes so back does not return to the recorder.
        if (isFinish) {
            mRecorderView.stop();
            Intent intent = new Intent(mContext, VideoPreviewActivity.class);
            intent.putExtra("path", mRecorderView.getmRecordFile().getAbsolutePath());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Built on the main thread with the activity, so finish requests from the record callback run
     * there; any message, whatever its what value, triggers finishActivity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finishActivity();
        }
    };

}
