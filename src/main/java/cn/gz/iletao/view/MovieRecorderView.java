package cn.gz.iletao.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.gz.iletao.utils.Constant;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Camera preview that records a short video (activity.VideoRecoderActivity).
 * <p>
 * The preview starts when the view's surface is ready. {@link #record} starts recording into a new
 * .mp4 file in the show folder (Constant.LOCAL_DATA_LEXIU_PATH) and shows the elapsed time in a
 * thin progress bar at the bottom; recording ends by itself after {@link #RECORD_MAX_SECONDS}
 * seconds (then the listener is called) or when the owner calls {@link #stop()}, which also
 * releases the camera. {@link #initCamera} opens it again.
 */
public class MovieRecorderView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String TAG = "MovieRecorderView";
    /** Longest recording, in seconds (the 5 s Videolimit of the recorder and preview screens). */
    public static final int RECORD_MAX_SECONDS = 5;

    public interface OnRecordFinishListener {
        /** Called on the main thread when a recording reached its maximum length. */
        void onRecordFinish();
    }

    private final SurfaceView mSurfaceView;
    private final SurfaceHolder mSurfaceHolder;
    private final ProgressBar mProgressBar;
    /**
     * Tied to the main looper, so the tick and the finish listener run on the UI thread whichever
     * thread calls record().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Camera mCamera;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaRecorder mMediaRecorder;
    private File mRecordFile;
    private boolean mFlashOn = false;
    private boolean mSurfaceReady = false;
    /** Whole seconds recorded so far in the current (or last) recording. */
    private int mTimeCount;
    private OnRecordFinishListener mOnRecordFinishListener;

    /**
     * Each tick adds one second. The fifth tick, about five seconds after start, stops the
     * recording; the bar's max equals RECORD_MAX_SECONDS, so each tick fills one fifth.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            mProgressBar.setProgress(mTimeCount);
            if (mTimeCount >= RECORD_MAX_SECONDS) {
                // The recorder is stopped and released before the listener runs, so the file from
                // getmRecordFile() is complete when the listener reads it.
                stopRecord();
                if (mOnRecordFinishListener != null) {
                    mOnRecordFinishListener.onRecordFinish();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(RECORD_MAX_SECONDS);
        mProgressBar.setProgress(0);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));

        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before initCamera, which returns early while this flag is false.
        mSurfaceReady = true;
        try {
            initCamera(false);
        } catch (IOException e) {
            Log.e(TAG, "camera preview failed", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // The preview surface is gone, so recording and the camera are released here;
        // surfaceCreated opens the camera again.
        stop();
    }

    /**
     * Opens the camera (closing it first if open) and starts the preview.
     *
     * @param switchCamera true to change to the other camera (back/front) first; false reopens
     *                     the camera in use
     * @throws IOException when the preview cannot be attached to the surface
     */
    public void initCamera(boolean switchCamera) throws IOException {
        // The held camera is released first; opening it again while still held would fail.
        freeCameraResource();
        // With a single camera the switch request is ignored and that camera is reopened.
        if (switchCamera && Camera.getNumberOfCameras() > 1) {
            mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        if (!mSurfaceReady) {
            // surfaceCreated opens the camera once the surface exists.
            return;
        }
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open camera " + mCameraId, e);
            mCamera = null;
            return;
        }
        if (mCamera == null) {
            return;
        }
        // A freshly opened camera starts with the torch off, so the flag is reset to match.
        mFlashOn = false;
        mCamera.setDisplayOrientation(getCameraRotation(true));
        try {
            Camera.Parameters params = mCamera.getParameters();
            List<String> focusModes = params.getSupportedFocusModes();
            // Continuous video focus is set only where the camera lists it.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            params.setRecordingHint(true);
            mCamera.setParameters(params);
        } catch (RuntimeException e) {
            Log.w(TAG, "camera parameters not accepted", e);
        }
        mCamera.setPreviewDisplay(mSurfaceHolder);
        mCamera.startPreview();
    }

    /**
     * Starts recording into a new file; ignored when the camera is not open or already recording.
     */
    public void record(OnRecordFinishListener onRecordFinishListener) {
        // The listener is replaced even when this call is then ignored because a recording is
        // running.
        mOnRecordFinishListener = onRecordFinishListener;
        if (mMediaRecorder != null) {
            return;
        }
        // After stop() the camera is released, so it is reopened here before recording.
        if (mCamera == null) {
            try {
                initCamera(false);
            } catch (IOException e) {
                Log.e(TAG, "camera preview failed", e);
            }
            if (mCamera == null) {
                return;
            }
        }
        mTimeCount = 0;
        mProgressBar.setProgress(0);
        try {
            mRecordFile = createRecordFile();
            // MediaRecorder can use the camera only after it is unlocked. It is locked again on
            // failure below, and by freeCameraResource.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            // Sources must be set before setProfile, and the output file before prepare();
            // MediaRecorder throws on another order.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setProfile(getProfile());
            // The recording uses the unmirrored rotation, even for the front camera.
            mMediaRecorder.setOrientationHint(getCameraRotation(false));
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // The first tick comes one second after start.
            mHandler.postDelayed(mTick, 1000);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed to start", e);
            // Sets mMediaRecorder to null, so a later record() is not ignored.
            releaseRecord();
            if (mCamera != null) {
                try {
                    mCamera.lock();
                } catch (RuntimeException ignored) {
                    // camera already locked
                }
            }
        }
    }

    /** Stops a running recording and releases the recorder and the camera. */
    public void stop() {
        stopRecord();
        releaseRecord();
        freeCameraResource();
    }

    /** Whole seconds recorded in the current (or last) recording. */
    public int getTimeCount() {
        return mTimeCount;
    }

    /** The file of the current (or last) recording, or null before the first one. */
    public File getmRecordFile() {
        return mRecordFile;
    }

    /**
     * Turns the torch on or off; the button shows the state as selected / not selected.
     */
    public void switchFlash(ImageButton flashButton) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            List<String> modes = params.getSupportedFlashModes();
            // Without torch support the flag and the button stay unchanged.
            if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return;
            }
            mFlashOn = !mFlashOn;
            params.setFlashMode(mFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(params);
            flashButton.setSelected(mFlashOn);
        } catch (RuntimeException e) {
            Log.w(TAG, "flash switch failed", e);
        }
    }

    /**
     * Changes between the back and the front camera. The flash is turned off, and its button is
     * shown only for a camera that has a torch.
     */
    public void switchCamera(ImageButton flashButton) {
        // With fewer than two cameras neither the camera nor the flash button changes.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        try {
            initCamera(true);
        } catch (IOException e) {
            Log.e(TAG, "camera preview failed", e);
        }
        flashButton.setSelected(false);
        // Checked on the newly opened camera; the button is hidden when the camera could not be
        // opened.
        flashButton.setVisibility(hasTorch() ? View.VISIBLE : View.GONE);
    }

    private boolean hasTorch() {
        if (mCamera == null) {
            return false;
        }
        try {
            List<String> modes = mCamera.getParameters().getSupportedFlashModes();
            return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private CamcorderProfile getProfile() {
        // 480p where this camera supports it, otherwise the lowest quality.
        if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_480P)) {
            return CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_480P);
        }
        return CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_LOW);
    }

    private File createRecordFile() throws IOException {
        File dir = new File(Constant.LOCAL_DATA_LEXIU_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
    }

    /**
     * @param forPreview true for the preview's display orientation, false for the recording's
     *                   orientation hint
     */
    private int getCameraRotation(boolean forPreview) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = 0;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For example, front orientation 270 at display rotation 0 gives 270 for recording and
            // 90 for the preview.
            int result = (info.orientation + degrees) % 360;
            // The front preview is mirrored, so its display rotation is the other way round.
            return forPreview ? (360 - result) % 360 : result;
        }
        // Adding 360 keeps the result non-negative; for orientation 90 at rotation 270 it gives
        // 180.
        return (info.orientation - degrees + 360) % 360;
    }

    private void stopRecord() {
        // Removed first, so a pending tick cannot stop a recording again or call the listener
        // after a manual stop.
        mHandler.removeCallbacks(mTick);
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing valid was recorded yet.
                Log.w(TAG, "recorder stop failed", e);
            }
            releaseRecord();
        }
    }

    private void releaseRecord() {
        if (mMediaRecorder != null) {
            // Reset before release, the same order on every path that drops the recorder.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void freeCameraResource() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                // Locked back in case a recording had unlocked it, before the camera is released.
                mCamera.lock();
            } catch (RuntimeException ignored) {
                // preview not running or camera already locked
            }
            mCamera.release();
            mCamera = null;
        }
        // Releasing the camera turns the torch off, so the flag is cleared to match.
        mFlashOn = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The recorder and camera are released even if the view leaves the window without
        // surfaceDestroyed.
        stop();
        super.onDetachedFromWindow();
    }
}
