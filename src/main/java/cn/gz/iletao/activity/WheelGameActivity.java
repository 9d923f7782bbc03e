/*
 * Runs a prize-wheel screen. On each resume it fetches game info, lets the user join the game
 * queue, and on a draw spins the wheel image to an angle the server returns before showing the win
 * result. Each network call shows a progress dialog, and its Volley listener hides it, treats
 * status 1 as success, then parses the JSON result string with Gson. mQueueControllerState decides
 * what the queue button does. mRotateDegree and mWinInfo carry a draw's answer from the response
 * to the animation, and to the result dialog shown 8 seconds later.
 */
package cn.gz.iletao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.net.entity.DrawGameResult;
import cn.gz.iletao.net.entity.GameInfo;
import cn.gz.iletao.net.entity.GameResp;
import cn.gz.iletao.net.remote.ILeMeiBoService;
import cn.gz.iletao.utils.Constant;
import cn.gz.iletao.utils.DialogFactory;
import cn.gz.iletao.utils.StringUtils;

import com.android.volley.Response;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WheelGameActivity extends LeYaoBaseActivity implements View.OnClickListener {

    @Bind(R.id.fab_back)
    FloatingActionButton mFabBack;
    @Bind(R.id.control_layout)
    LinearLayout mControlLayout;
    @Bind(R.id.iv_image_wheel)
    ImageView mIvImageWheel;
    @Bind(R.id.ibtn_game_start)
    ImageButton mIbtnGameStart;
    @Bind(R.id.btn_queue_controller)
    BootstrapButton mBtnQueueController;
    @Bind(R.id.game_layout)
    RelativeLayout mGameLayout;

    @Bind(R.id.username_now)
    TextView user;

    /**
     * Filled from the game info response and replaced, not appended to, on each successful fetch.
     */
    private List<GameInfo> mGameInfoList;

    /**
     * Values of mQueueControllerState; join sends an add-game request, while cancel and exit both
     * only leave the screen.
     */
    public static final int STATE_CANCLE_GAME = 0;
    public static final int STATE_JOIN_GAME = 1;
    public static final int STATE_EXIT_GAME = 2;

    /**
     * Target wheel angle in degrees from the latest draw response, read by wheelGameStart.
     */
    int mRotateDegree = 0;
    /**
     * Win text from the latest draw; when StringUtils.isNullOrEmpty reports it empty, the
     * consolation dialog is shown instead of this text.
     */
    String mWinInfo = "";

    /**
     * Starts at join; only a successful add-game response moves it to cancel, and nothing in this
     * class sets it to exit.
     */
    int mQueueControllerState = STATE_JOIN_GAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_game);
        // Must come after setContentView so the @Bind fields find views in the inflated layout;
        // the listener calls below would otherwise work on null fields.
        ButterKnife.bind(this);

        mFabBack.setOnClickListener(this);
        mIbtnGameStart.setOnClickListener(this);
        mBtnQueueController.setOnClickListener(this);

        mGameInfoList = new ArrayList<>();
        user.setText("当前用户:"+Constant.getUsername());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Placed in onResume rather than onCreate, so coming back to the screen fetches the game
        // list again.
        ILeMeiBoService.getGameInfo(this, getGameInfoListener());
        showProgressDialog();
    }

    private Response.Listener<GameResp> getGameInfoListener() {
        return new Response.Listener<GameResp>() {
            @Override
            public void onResponse(GameResp response) {
                hideProgressDialog();
                // Any other status is dropped without a message, leaving the previous list as it
                // was.
                if (response.getStatus() == 1) {
                    parseGameInfoResp(response.getResult());
                }
            }
        };
    }

    private void parseGameInfoResp(String result) {

        // The anonymous TypeToken subclass keeps the generic LinkedList<GameInfo> type, so Gson
        // builds GameInfo objects instead of plain maps.
        Type listType = new TypeToken<LinkedList<GameInfo>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<GameInfo> gameInfoList = gson.fromJson(result, listType);

        // Cleared first so that repeated resumes replace the contents instead of piling up
        // duplicates.
        mGameInfoList.clear();
        for (GameInfo gameInfo : gameInfoList) {
            Logger.json(gson.toJson(gameInfo));
            mGameInfoList.add(gameInfo);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_back:
                onBackPressed();
                break;
            case R.id.ibtn_game_start:
                drawGame();
                break;
            case R.id.btn_queue_controller:
                gameQueueControl();
                break;
            default:
                break;
        }
    }

    private void gameQueueControl() {
        // Cancel and exit take the same path, so the button text after joining only changes what
        // the user reads, not what a tap does.
        if (mQueueControllerState == STATE_JOIN_GAME) {
            ILeMeiBoService.addGame(this, addGameListener());
            showProgressDialog();
        } else if (mQueueControllerState == STATE_CANCLE_GAME) {
            onBackPressed();
        } else if (mQueueControllerState == STATE_EXIT_GAME) {
            onBackPressed();
        }

    }

    private Response.Listener<GameResp> addGameListener() {
        return new Response.Listener<GameResp>() {
            @Override
            public void onResponse(GameResp response) {
                hideProgressDialog();
                // The server's result text is shown whether or not joining worked; only status 1
                // switches the button to cancel mode, so the next tap leaves the screen.
                showToast(response.getResult());
                if (response.getStatus() == 1) {
                    mQueueControllerState = STATE_CANCLE_GAME;
                    mBtnQueueController.setText("取消游戏");
                }
            }
        };
    }

    /**
     * The progress dialog covers the request, and the start button stays off during the spin, so
     * one draw runs at a time.
     */
    private void drawGame() {
        ILeMeiBoService.drawGame(this,
                drawGameListener());
        showProgressDialog();
    }

    private Response.Listener<GameResp> drawGameListener() {
        return new Response.Listener<GameResp>() {
            @Override
            public void onResponse(GameResp response) {
                hideProgressDialog();
                Logger.json(new Gson().toJson(response));
                if (response.getStatus() == 1) {
                    parseDrawGameResp(response.getResult());
                } else {
                    showToast(response.getResult());
                }
            }
        };
    }

    private void parseDrawGameResp(String result) {

        DrawGameResult drawGameResult = new Gson().fromJson(result, DrawGameResult.class);
        // Example: with the wheel resting at 730 degrees (10 past a whole turn) and move_angle 90,
        // wheelGameStart rotates by 90 - 10 = 80, ending at 810, which is 90 on the dial.
        mRotateDegree = drawGameResult.getMove_angle();
        mWinInfo = drawGameResult.getWin_info();
        // Turned back on only by the delayed task below.
        mIbtnGameStart.setEnabled(false);
        // Starts the 8 s spin; the delayed task uses the same 8000 ms, so the result dialog
        // appears as the wheel stops, and changing one duration means changing the other.
        wheelGameStart();

        //抽奖开始: 8 S
        //抽奖结束: 显示抽奖信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIbtnGameStart.setEnabled(true);
                // Skips the dialog when the activity is already closing after the wait, so nothing
                // is shown over a screen that is going away.
                if (!isFinishing()) {
                    showDrawResultDialog();
                }
                Log.i(TAG, "Finish");
            }
        }, 8000);

    }

    private void showDrawResultDialog() {
        // No win text means no prize, which gets the consolation title and message.
        if (StringUtils.isNullOrEmpty(mWinInfo)) {
            DialogFactory.createSimpleOkErrorDialog(this, "很遗憾", "这次没能中奖,下次再接再厉").show();
        } else {
            DialogFactory.createSimpleOkErrorDialog(this, "恭喜您", mWinInfo).show();
        }

    }

    /**
     * 转盘在 8 秒内减速转到服务端返回的角度
     */
    private void wheelGameStart() {

        // The decelerate interpolator makes the wheel slow down toward the target angle over the
        // full 8 seconds. The angle is counted from the wheel's last whole turn, so every draw
        // spins forward and stops where the server's angle points.
        mIvImageWheel.animate().setDuration(8000).setInterpolator(new DecelerateInterpolator()).rotationBy(mRotateDegree - mIvImageWheel.getRotation() % 360).start();
    }
}
