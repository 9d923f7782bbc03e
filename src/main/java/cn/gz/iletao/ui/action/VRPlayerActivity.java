/*
 * Plays a 360° video by linking the player, a GL renderer and touch input. onCreate checks the
 * "bean" extra, sets up the controls and a GLSurfaceView running SphereRenderer, and reports a
 * play. On the GL thread the renderer creates a SurfaceTexture and hands it to attachTexture on
 * the main thread, which creates the MediaPlayer the first time and otherwise redirects it to the
 * new Surface. Each decoded frame requests a render; onDrawFrame latches the frame and draws the
 * sphere turned by the yaw and pitch that drags set. onPause and onResume pause and resume both
 * the player and the GL view, and onDestroy releases the player, the Surface and the texture.
 */
package cn.gz.iletao.ui.action;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gz.iletao.R;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.bean.action.AreaTvBean;
import cn.gz.iletao.http.IApiCallBack;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 360° player for the 区域TV items of type "panorama" (extra "bean", an
 * AreaTvBean.DataBean.ResultsBean). The equirectangular video (tvUrl) is decoded by MediaPlayer
 * into a SurfaceTexture and drawn on the inside of a sphere with OpenGL ES 2.0; dragging turns the
 * view. Opening the video counts one play, as for the flat videos.
 */
public class VRPlayerActivity extends LeYaoBaseActivity {
    private static final String TAG = "VRPlayerActivity";
    /**
     * Vertical field of view in degrees. It is used for the projection and also to convert drag
     * distance into an angle.
     */
    private static final float FIELD_OF_VIEW = 75f;
    /**
     * Pitch is kept within ±85°, so the view cannot tip over the poles.
     */
    private static final float MAX_PITCH = 85f;

    private GLSurfaceView surfaceView;
    private ProgressBar loading;
    private TextView playButton;
    private SphereRenderer renderer;

    private AreaTvBean.DataBean.ResultsBean resultsBean;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * The SurfaceTexture behind surface, kept so both can be released when they are replaced or on
     * destroy.
     */
    private SurfaceTexture attachedTexture;
    /**
     * Becomes true in onPrepared; before that, the button and the lifecycle methods leave the
     * player alone.
     */
    private boolean prepared;
    /**
     * Set by the button, so onResume and onPrepared do not restart a video the user paused.
     */
    private boolean userPaused;
    /**
     * Tracks whether the screen is in front, so a player that becomes prepared in the background
     * does not start.
     */
    private boolean resumed;

    /**
     * Last touch position in pixels, used to compute each move's delta.
     */
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_vr_player);

        resultsBean = (AreaTvBean.DataBean.ResultsBean) getIntent().getSerializableExtra("bean");
        // Missing extra or empty tvUrl closes the screen at once. The return skips the rest of
        // onCreate, leaving surfaceView and mediaPlayer null, which onResume, onPause and
        // onDestroy check for.
        if (resultsBean == null || TextUtils.isEmpty(resultsBean.getTvUrl())) {
            Toast.makeText(this, "视频地址无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        loading = (ProgressBar) findViewById(R.id.vr_player_loading);
        playButton = (TextView) findViewById(R.id.vr_player_play);
        ((TextView) findViewById(R.id.vr_player_title)).setText(resultsBean.getName());
        findViewById(R.id.vr_player_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });

        surfaceView = (GLSurfaceView) findViewById(R.id.vr_player_surface);
        // An OpenGL ES 2.0 context, needed by the shaders and the external texture in
        // SphereRenderer.
        surfaceView.setEGLContextClientVersion(2);
        // Keeps the EGL context across pauses. If the context is lost anyway, onSurfaceCreated
        // runs again and attachTexture swaps in the new texture.
        surfaceView.setPreserveEGLContextOnPause(true);
        renderer = new SphereRenderer();
        surfaceView.setRenderer(renderer);
        // Frames are drawn only on requestRender: from onFrameAvailable for new video frames and
        // from onDrag for view turns.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onDrag(v, event);
            }
        });

        // Counted when the screen opens, whether or not playback later succeeds.
        addWatchTimes();
    }

    /** Counts one play of this video; the answer is not shown. */
    private void addWatchTimes() {
        ActionRequestApi.getInstance().addWatchTimes(this, resultsBean.getId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                Log.d(TAG, "addWatchTimes " + errorCode + " " + response);
            }
        });
    }

    /** Moves the picture with the finger: a drag across the view's height turns by the field of view. */
    private boolean onDrag(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dividing by the height means a full-height drag turns by FIELD_OF_VIEW. On a
                // 1500-pixel-high view one pixel is 75/1500 = 0.05°, so a 200-pixel drag to the
                // right changes yaw by -10°. Math.max avoids dividing by zero before layout.
                float degreesPerPixel = FIELD_OF_VIEW / Math.max(1, v.getHeight());
                renderer.turn(-(event.getX() - lastX) * degreesPerPixel,
                        -(event.getY() - lastY) * degreesPerPixel);
                lastX = event.getX();
                lastY = event.getY();
                surfaceView.requestRender();
                return true;
            default:
                // Other actions are consumed too; returning true for ACTION_DOWN is what makes the
                // later moves come to this listener.
                return true;
        }
    }

    private void togglePlay() {
        // Ignored until the player exists and is prepared.
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            userPaused = true;
            mediaPlayer.pause();
            playButton.setText("播放");
        } else {
            userPaused = false;
            mediaPlayer.start();
            playButton.setText("暂停");
        }
    }

    /** Called on the main thread each time the renderer has (re)created its video texture. */
    private void attachTexture(SurfaceTexture texture) {
        // When the screen is already finishing, the texture is released here, because it never
        // reaches attachedTexture for onDestroy to release.
        if (isFinishing()) {
            texture.release();
            return;
        }
        Surface oldSurface = surface;
        SurfaceTexture oldTexture = attachedTexture;
        // The new Surface is installed before the old pair is released, so the player is not left
        // writing into a released Surface.
        surface = new Surface(texture);
        attachedTexture = texture;
        if (mediaPlayer == null) {
            // The first texture creates the player; a later texture, from a recreated GL context,
            // only redirects the output.
            startPlayer();
        } else {
            mediaPlayer.setSurface(surface);
        }
        if (oldSurface != null) {
            oldSurface.release();
        }
        if (oldTexture != null) {
            oldTexture.release();
        }
    }

    private void startPlayer() {
        mediaPlayer = new MediaPlayer();
        // Output goes to the Surface made from the renderer's texture, so attachTexture must set
        // surface before calling this.
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                loading.setVisibility(View.GONE);
                // Starts only while the screen is in front and not paused by the user; otherwise
                // onResume starts it later.
                if (resumed && !userPaused) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loading.setVisibility(View.VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    loading.setVisibility(View.GONE);
                }
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After completion togglePlay sees the player stopped and calls start, which
                // MediaPlayer replays from the beginning.
                playButton.setText("播放");
                Toast.makeText(getApplicationContext(), "视屏播放完毕！", Toast.LENGTH_SHORT).show();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "/" + extra);
                loading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "网络异常，请检查您的网络..", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        // setDataSource can throw IOException or runtime exceptions such as one for a bad URI. The
        // player then never becomes prepared, so neither togglePlay nor the lifecycle methods
        // start it.
        try {
            mediaPlayer.setDataSource(this, Uri.parse(resultsBean.getTvUrl()));
            // Preparing asynchronously keeps the network open off the main thread; onPrepared
            // carries on from there.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot open " + resultsBean.getTvUrl(), e);
            loading.setVisibility(View.GONE);
            Toast.makeText(this, "视频地址无效", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (surfaceView != null) {
            // Restarts the GL thread stopped in onPause.
            surfaceView.onResume();
        }
        // Resumes playback that onPause stopped, unless the user paused it.
        if (mediaPlayer != null && prepared && !userPaused && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (surfaceView != null) {
            // Stops the GL thread; the preserved context lets the texture outlive the pause.
            surfaceView.onPause();
        }
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released first, so it stops writing into the Surface before the Surface
        // and texture are released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (attachedTexture != null) {
            attachedTexture.release();
            attachedTexture = null;
        }
        super.onDestroy();
    }

    /** Draws the video texture on the inside of a unit sphere seen from its centre. */
    private class SphereRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
        /**
         * The mesh has (32+1)×(64+1) = 2145 vertices and 32×64×6 = 12288 indices, so every vertex
         * number fits in a short.
         */
        private static final int ROWS = 32;
        private static final int COLUMNS = 64;
        private static final int FLOATS_PER_VERTEX = 5; // x, y, z, u, v

        /**
         * uStMatrix is the SurfaceTexture's transform; applying it to the texture coordinates
         * follows the frame's orientation and crop.
         */
        private static final String VERTEX_SHADER =
                "uniform mat4 uMvpMatrix;\n"
                        + "uniform mat4 uStMatrix;\n"
                        + "attribute vec4 aPosition;\n"
                        + "attribute vec4 aTexCoord;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "void main() {\n"
                        + "  gl_Position = uMvpMatrix * aPosition;\n"
                        + "  vTexCoord = (uStMatrix * aTexCoord).xy;\n"
                        + "}\n";
        /**
         * A samplerExternalOES is required to sample the GL_TEXTURE_EXTERNAL_OES image a
         * SurfaceTexture fills.
         */
        private static final String FRAGMENT_SHADER =
                "#extension GL_OES_EGL_image_external : require\n"
                        + "precision mediump float;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "uniform samplerExternalOES sTexture;\n"
                        + "void main() {\n"
                        + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
                        + "}\n";

        private final float[] projection = new float[16];
        private final float[] view = new float[16];
        private final float[] mvp = new float[16];
        /**
         * Identity until the first frame supplies the texture transform.
         */
        private final float[] stMatrix = new float[16];
        private final FloatBuffer vertices;
        private final ShortBuffer indices;
        private final int indexCount;

        private int program;
        private int textureId;
        private int aPosition, aTexCoord, uMvpMatrix, uStMatrix;
        private SurfaceTexture surfaceTexture;
        /**
         * Guarded by the renderer's monitor. onFrameAvailable sets it, and onDrawFrame clears it
         * after updateTexImage.
         */
        private boolean frameAvailable;
        /** Degrees; written on the main thread, read on the GL thread. */
        private volatile float yaw, pitch;

        SphereRenderer() {
            float[] v = new float[(ROWS + 1) * (COLUMNS + 1) * FLOATS_PER_VERTEX];
            int k = 0;
            for (int i = 0; i <= ROWS; i++) {
                double lat = Math.PI * i / ROWS - Math.PI / 2; // -90° (bottom) .. 90° (top)
                for (int j = 0; j <= COLUMNS; j++) {
                    // lon runs from 0 to 2π inclusive; the last column repeats the first position
                    // so the seam gets its own u = 1.
                    double lon = 2 * Math.PI * j / COLUMNS;
                    // At lon 0 a point lies at (0, sin lat, -cos lat). So u = 0, the picture's
                    // left edge, faces -z, the direction the camera looks at yaw 0 and pitch 0.
                    v[k++] = (float) (Math.cos(lat) * Math.sin(lon));
                    v[k++] = (float) Math.sin(lat);
                    v[k++] = (float) (-Math.cos(lat) * Math.cos(lon));
                    v[k++] = (float) j / COLUMNS;
                    v[k++] = (float) i / ROWS; // texture v = 1 is the top row of the picture
                }
            }
            short[] idx = new short[ROWS * COLUMNS * 6];
            k = 0;
            for (int i = 0; i < ROWS; i++) {
                for (int j = 0; j < COLUMNS; j++) {
                    // a is the vertex at row i, column j, and b the one above it in row i+1. Each
                    // cell becomes the triangles (a, b, a+1) and (a+1, b, b+1); for i = 0, j = 0,
                    // a = 0 and b = 65.
                    short a = (short) (i * (COLUMNS + 1) + j);
                    short b = (short) (a + COLUMNS + 1);
                    idx[k++] = a;
                    idx[k++] = b;
                    idx[k++] = (short) (a + 1);
                    idx[k++] = (short) (a + 1);
                    idx[k++] = b;
                    idx[k++] = (short) (b + 1);
                }
            }
            indexCount = idx.length;
            // GL reads client-side arrays from direct buffers in native byte order: 4 bytes per
            // float, 2 per short.
            vertices = ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            // The buffer position is rewound after put so reads start at the first vertex.
            vertices.put(v).position(0);
            indices = ByteBuffer.allocateDirect(idx.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
            indices.put(idx).position(0);
            Matrix.setIdentityM(stMatrix, 0);
        }

        void turn(float deltaYaw, float deltaPitch) {
            // Java's % keeps the sign, so yaw stays between -360 and 360 exclusive. Pitch is
            // clamped, so 80 + 10 becomes 85.
            yaw = (yaw + deltaYaw) % 360f;
            pitch = Math.max(-MAX_PITCH, Math.min(MAX_PITCH, pitch + deltaPitch));
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Runs on the GL thread at start and again whenever the EGL context is recreated, so
            // the program and texture are rebuilt each time.
            program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            aPosition = GLES20.glGetAttribLocation(program, "aPosition");
            aTexCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
            uMvpMatrix = GLES20.glGetUniformLocation(program, "uMvpMatrix");
            uStMatrix = GLES20.glGetUniformLocation(program, "uStMatrix");

            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Clamp-to-edge is the only wrap mode external textures accept.
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            final SurfaceTexture texture = new SurfaceTexture(textureId);
            texture.setOnFrameAvailableListener(this);
            // Swapped under the lock, so onFrameAvailable ignores frames from an older texture and
            // onDrawFrame does not latch a replaced one.
            synchronized (this) {
                surfaceTexture = texture;
                frameAvailable = false;
            }
            // Ownership of the texture passes to attachTexture on the main thread, which makes the
            // Surface and sets up the MediaPlayer there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    attachTexture(texture);
                }
            });
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            // The aspect ratio comes from the surface size, with Math.max guarding a zero height.
            // Near 0.1 and far 10 enclose the unit sphere around the camera.
            Matrix.perspectiveM(projection, 0, FIELD_OF_VIEW, (float) width / Math.max(1, height), 0.1f, 10f);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            synchronized (this) {
                // updateTexImage must run on the GL thread with this context current, so the frame
                // is latched here rather than in onFrameAvailable.
                if (frameAvailable && surfaceTexture != null) {
                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(stMatrix);
                    frameAvailable = false;
                }
            }
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            // view = Rx(pitch)·Ry(yaw). The sphere is turned by yaw about its vertical axis first,
            // then tilted by pitch about the screen's horizontal axis.
            Matrix.setIdentityM(view, 0);
            Matrix.rotateM(view, 0, pitch, 1f, 0f, 0f);
            Matrix.rotateM(view, 0, yaw, 0f, 1f, 0f);
            Matrix.multiplyMM(mvp, 0, projection, 0, view, 0);

            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glUniformMatrix4fv(uMvpMatrix, 1, false, mvp, 0);
            GLES20.glUniformMatrix4fv(uStMatrix, 1, false, stMatrix, 0);

            // Both attributes read the same interleaved buffer with a 20-byte stride; position 3
            // is where u and v begin after x, y and z.
            vertices.position(0);
            GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT, false, FLOATS_PER_VERTEX * 4, vertices);
            GLES20.glEnableVertexAttribArray(aPosition);
            vertices.position(3);
            GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, FLOATS_PER_VERTEX * 4, vertices);
            GLES20.glEnableVertexAttribArray(aTexCoord);

            indices.position(0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indices);

            GLES20.glDisableVertexAttribArray(aPosition);
            GLES20.glDisableVertexAttribArray(aTexCoord);
        }

        /**
         * May be called on any thread, so it only sets the flag and requests a render, leaving the
         * texture update to the GL thread.
         */
        @Override
        public void onFrameAvailable(SurfaceTexture texture) {
            synchronized (this) {
                // Ignores frames from a texture that onSurfaceCreated has already replaced.
                if (texture != surfaceTexture) {
                    return;
                }
                frameAvailable = true;
            }
            surfaceView.requestRender();
        }

        private int createProgram(String vertexSource, String fragmentSource) {
            int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
            int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            int prog = GLES20.glCreateProgram();
            GLES20.glAttachShader(prog, vertexShader);
            GLES20.glAttachShader(prog, fragmentShader);
            GLES20.glLinkProgram(prog);
            int[] status = new int[1];
            GLES20.glGetProgramiv(prog, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "program link failed: " + GLES20.glGetProgramInfoLog(prog));
            }
            return prog;
        }

        private int loadShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] == 0) {
                Log.e(TAG, "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
            }
            return shader;
        }
    }
}
