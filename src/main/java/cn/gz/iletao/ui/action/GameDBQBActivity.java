/*
 * Runs a shake-to-win prize screen. onCreate builds the swing animation and both popups, then sets
 * up beacon ranging, which keeps beacons by name prefix and stores them on the application object.
 * onStart connects and starts ranging and onStop ends it, while onResume and onPause turn shake
 * detection on and off. A shake from a logged-in role plays a sound, vibrates, swings the image
 * and posts message 1, which calls the prize API with the first stored beacon's name. A win
 * fetches the prize image on a worker thread, and message 2 then shows the prize popup over a
 * dimmed window.
 */
package cn.gz.iletao.ui.action;

import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.PrizeHistoryActivity;
import cn.gz.iletao.api.map.MapRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.bean.action.ActionShakePrizeBean;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.http.ToastUtil;
import cn.gz.iletao.ui.login.LoginActivity;
import cn.gz.iletao.utils.DialogUtil;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.LogUtil;
import cn.gz.iletao.view.ShakeListener;

import com.aprilbrother.aprilbrothersdk.Beacon;
import com.aprilbrother.aprilbrothersdk.BeaconManager;
import com.aprilbrother.aprilbrothersdk.Region;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 夺宝奇兵（摇一摇）
 */
public class GameDBQBActivity extends LeYaoBaseActivity {
    /**
     * These bound fields are filled by the generated ViewBinder during ButterKnife.bind and nulled
     * by its unbind. They are package-visible rather than private because that binder, in the same
     * package, assigns them directly.
     */
    @Bind(R.id.public_title)
    TextView mTitle;
    @Bind(R.id.iv_game_dbqb_action_yiy)
    ImageView ivGameDbqbActionYiy;
    @Bind(R.id.query_reward)
    ImageView query_reward;
    @Bind(R.id.iv_game_dbqb_action_rule)
    ImageView ivGameDbqbActionRule;

    private Vibrator mVibrator;
    private BeaconManager beaconManager;
    private Context mContext;
    /**
     * The same Region object is passed to startRanging and stopRanging, so onStop ends exactly the
     * ranging that connectToService began.
     */
    private static final Region ALL_BEACONS_REGION = new Region("apr", null, null, null);
    /**
     * searchBlueTooth fills this list from each ranging pass and hands it to BaseApplication
     * through setBeancon. shakePrize reassigns it from BaseApplication.getBeacon before reading
     * it.
     */
    private ArrayList<com.aprilbrother.aprilbrothersdk.Beacon> myBeacons;
    /**
     * The ranging listener sets this true once a pass keeps at least one matching beacon; the
     * shown code never sets it back to false.
     */
    private Boolean isBlueToothScanFinish = false; //是否扫描到蓝牙

    /**
     * The last parsed prize response. The API callback writes it, and both the worker thread in
     * setPrizeView and showPrizePopupWindow read it, so each new shake's result replaces the
     * previous one.
     */
    private ActionShakePrizeBean dataresponse;

    /** 摇晃感应类 */
    private ShakeListener mShakeListener = null;
    /**
     * A shake guard that onShake recomputes from prizePopupWindow.isShowing() on every shake, so a
     * shake while the prize popup is visible is ignored. The popup's button clears it again.
     */
    private boolean isShake = false;
    /**
     * A new player is created for each accepted shake and released by the delayed runnable 2000 ms
     * later.
     */
    MediaPlayer flakeplayer;

    private TextView pupTextReward; // 奖励
    private TextView db_game_rewards;
    private TextView pupTextRule; // 规则
    private Button pupTitle;
    private LinearLayout back;
    private PopupWindow popupWindow;

    /**
     * Each swing lasts 80 ms. With REVERSE mode and a repeat count of 10, the animation plays 11
     * passes between +15 and -15 degrees, about 880 ms in total.
     */
    private static final int ANIMATION_DURATION = 80;
    private RotateAnimation rotaAnimation;

    private View prizeView;
    private PopupWindow prizePopupWindow;

    private Bundle bundle;
    private ProgressDialog progressDialog;

    /**
     * Downloaded by setPrizeView on the worker thread. It stays null when the download fails or
     * returns a non-200 status.
     */
    private Bitmap photo; //奖品图片
    private static final int REQUEST_ENABLE_BT = 1234;

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs on the UI
     * thread. This is how the worker thread in setPrizeView gets back to the UI. Message 1 starts
     * the prize request and message 2 shows the prize popup; other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    shakePrize();
                }
                break;
                case 2: { //显示奖品弹框
                    // The image download can finish after the user has left the screen, so the
                    // popup is skipped once the activity is finishing.
                    if (!isFinishing()) {
                        showPrizePopupWindow();
                    }
                }
                break;
            }
        }
    };

    /**
     * setPrizeView runs here, off the main thread, because getBitmap makes a blocking HTTP
     * request, and Android rejects network I/O on the main thread.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            setPrizeView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_dbqb);
        mContext = GameDBQBActivity.this;
        // The bind must come before initView, because the bound fields stay null until then and
        // initView writes to mTitle immediately.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText("夺宝奇兵");
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        progressDialog = DialogUtil.getProgressDialog(mContext, getString(R.string.loading));
        // The listener is only created here. onResume starts it, so shakes are detected only while
        // the screen is in the foreground.
        mShakeListener = new ShakeListener(mContext);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // Without a logged-in role, a shake opens the login screen instead of playing.
                if (BaseApplication.getRole() == null) {
                    IntentUtil.startActivity(GameDBQBActivity.this, LoginActivity.class);
                } else {
                    if (prizePopupWindow.isShowing()) {
                        isShake = true;
                    } else {
                        isShake = false;
                    }
                    if (!isShake) {
                        isShake = true;
                        LogUtil.showLog("摇一摇");
                        flakeplayer = MediaPlayer.create(GameDBQBActivity.this, R.raw.shaking_sound);
                        // Detection pauses during the effects so that continued shaking can't fire
                        // a second round. The delayed runnable below restarts it.
                        mShakeListener.stop();
                        // Per the Vibrator pattern format, this waits 500 ms, vibrates 200 ms,
                        // waits 500 ms and vibrates 200 ms (1400 ms in total). The -1 means the
                        // pattern does not repeat.
                        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
                        flakeplayer.start();
                        // rotaAnimation is built later in initView, but a shake can only arrive
                        // after onResume starts the listener, so the animation already exists by
                        // then.
                        ivGameDbqbActionYiy.startAnimation(rotaAnimation);
                        // Queues shakePrize on the main looper instead of calling it inline from
                        // the shake callback.
                        handler.sendEmptyMessage(1);

                        // The 2000 ms delay outlasts both the 1400 ms vibration pattern and the
                        // roughly 880 ms swing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Releases this shake's player and restores shake detection,
                                // unless the screen has left the foreground since (onResume
                                // restarts it then).
                                flakeplayer.release();
                                mVibrator.cancel();
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                    mShakeListener.start();
                                }
                            }
                        }, 2000);
                    }
                }
            }
        });
        // The rotation swings from 15 to -15 degrees about the image's centre, since the pivot is
        // at half its width and half its height.
        rotaAnimation = new RotateAnimation(15, -15, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotaAnimation.setRepeatMode(Animation.REVERSE);
        rotaAnimation.setRepeatCount(10);
        rotaAnimation.setDuration(ANIMATION_DURATION);
        initData();
        searchBlueTooth();
    }


    /**
     * Uses the beacons the ranging listener last published. When that list is null or empty, it
     * shows a hint toast and sends no request, so a shake away from any matching beacon only shows
     * the hint.
     */
    private void shakePrize(){
        myBeacons = BaseApplication.getBeacon();
        if(myBeacons == null || myBeacons.size() <=0){
            cn.gz.iletao.utils.ToastUtil.showToast(mContext,getString(R.string.beacon_hnit));
            return;
        }
        // The callback dismisses this dialog for every errorCode, before it checks anything else.
        progressDialog.show();
        String did = "cc49b360455d4084b77a92bd71580681"; //活动ID
        // Only the first kept beacon's name is sent, together with the role's uuid and the fixed
        // activity id.
        MapRequestApi.getInstance().mapSharkPrize(mContext,BaseApplication.getRole().getUuid(), myBeacons.get(0).getName(), did,new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                progressDialog.dismiss();
                // Only errorCode 1 is processed. For any other code the dialog closes and nothing
                // else happens.
                if(errorCode == 1){
                    Type type  =   new TypeToken<ActionShakePrizeBean>(){}.getType();
                    Gson gson = new Gson();
                    // The whole JSON response is parsed into the bean. A response that parses but
                    // is not a success with data falls through to the toast showing the server's
                    // msg.
                    dataresponse = gson.fromJson(response.toString(),type);
                    if (dataresponse!=null&&dataresponse.isSuccess()&&dataresponse.getData()!=null) {
                        // A non-empty winResultId counts as a win. The prize image is then
                        // downloaded on a new thread, and the popup appears only after that thread
                        // posts message 2.
                        if(!TextUtils.isEmpty(dataresponse.getData().getWinResultId())){ //中奖
                            new Thread(networkTask).start();
                        }else{ //未中奖
                            ToastUtil.showToast(getContext(), getString(R.string.HAVE_NO_PRIZE));
                        }
                    }else {
                        cn.gz.iletao.utils.ToastUtil.showToast(mContext,""+dataresponse.getMsg());
                    }
                }
            }
        });
    }

    //弹奖品对话框
    private void showPrizePopupWindow() {
        // Reached only through message 2, after a winning response has been parsed. It reads
        // dataresponse and the logged-in role. The phone field is cleared, and the user name and
        // telephone are put into the user and store slots at text size 10.
        String start = dataresponse.getData().getAwardingStartTime();
        String end = dataresponse.getData().getAwardingEndTime();
        String userName = BaseApplication.getRole().getUsername();
        String telChannel = BaseApplication.getRole().getTelephone();
        ((TextView) prizeView.findViewById(R.id.pw_win_time)).setText(dataresponse.getData().getWinTime());
        ((TextView) prizeView.findViewById(R.id.pw_start_end_time)).setText(start + "--" + end);
        ((TextView) prizeView.findViewById(R.id.pw_prize_num)).setText(dataresponse.getData().getPrizeName());
        ((TextView) prizeView.findViewById(R.id.pw_tel_no)).setText("");
        ((TextView) prizeView.findViewById(R.id.pw_user_name)).setText(userName);
        ((TextView) prizeView.findViewById(R.id.pw_user_name)).setTextSize(10);
        ((TextView) prizeView.findViewById(R.id.pw_store_name)).setText(telChannel);
        ((TextView) prizeView.findViewById(R.id.pw_store_name)).setTextSize(10);
        ((ImageView) prizeView.findViewById(R.id.pw_prize_view)).setImageBitmap(photo);
        // photo is set into the image view first, and then Glide is asked to load the piece image
        // into that same view.
        Glide.with(this).load(dataresponse.getData().getPieceImgUrl()).into((ImageView) prizeView.findViewById(R.id.pw_prize_view));
        // Gives the popup a fully transparent background, so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        prizePopupWindow.setBackgroundDrawable(dw);
        // Dims the activity window to 20% alpha while the popup is up. The dismiss listener set in
        // initData restores it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.2f;
        getWindow().setAttributes(lp);
        prizePopupWindow.showAtLocation(ivGameDbqbActionYiy, Gravity.CENTER, 0, 0);
    }

    /**
     * Stops any running vibration and shake detection. The null checks cover the case where
     * initView never reached those assignments.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the stop in onPause. The delayed runnable in onShake checks for RESUMED so
        // that it doesn't restart detection while the screen is paused.
        mShakeListener.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVibrator.cancel();
        mShakeListener.stop();
    }

    /**
     * Builds each popup only once, because both are guarded by null checks. It relies on mContext,
     * which onCreate sets before initView runs.
     */
    private void initData() {
        LayoutInflater inflater = (LayoutInflater) this.mContext
                .getSystemService(this.mContext.LAYOUT_INFLATER_SERVICE);

        if (prizePopupWindow == null) {
            // 领取成功弹出框显示
            prizeView = inflater.inflate(R.layout.write_off_ticket_popupwindow, null);
            Button priceLayout = (Button) prizeView.findViewById(R.id.confom_write_off);
            priceLayout.setText("加入卡包");
            // The button opens prize history, closes the popup and clears isShake, so the next
            // shake is accepted.
            priceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDBQBActivity.this.startActivity(new Intent(GameDBQBActivity.this.getContext(),
                            PrizeHistoryActivity.class));
                    prizePopupWindow.dismiss();

                    isShake = false;
                }
            });
            prizePopupWindow = new PopupWindow(prizeView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            prizePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // 设置弹窗动画
            prizePopupWindow.setAnimationStyle(R.style.Animation_style);
            // 设置弹窗可点击
            prizePopupWindow.setFocusable(true);
            // 设置弹窗外可点击
            prizePopupWindow.setOutsideTouchable(true);
            // 设置键盘与弹窗的交互方式
            prizePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Restores full window alpha however the popup is closed (button, outside touch or
            // back), undoing the 0.2 dim from showPrizePopupWindow.
            prizePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }

        // 规则弹框显示
        if (popupWindow == null) {
            // The rules popup's title button and close layout both simply dismiss it.
            View rulePopView = inflater.inflate(R.layout.action_center_popup, null);
            pupTextReward = (TextView) rulePopView.findViewById(R.id.db_game_reward);
            db_game_rewards = (TextView) rulePopView.findViewById(R.id.db_game_rewards);
            pupTextRule = (TextView) rulePopView.findViewById(R.id.db_game_rule);
            pupTitle = (Button) rulePopView.findViewById(R.id.tv_rules_title);
            back = (LinearLayout) rulePopView.findViewById(R.id.tv_rules_close);

            pupTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // setFlags replaces the paint's whole flag set with just the underline flag, rather
            // than adding it to the existing flags.
            pupTextReward.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            pupTextRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            db_game_rewards.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

            popupWindow = new PopupWindow(rulePopView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // 设置弹窗动画
            popupWindow.setAnimationStyle(R.style.Animation_style);
            // 设置弹窗可点击
            popupWindow.setFocusable(true);
            // 设置弹窗外可点击
            popupWindow.setOutsideTouchable(true);
            // 设置键盘与弹窗的交互方式
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The same alpha restore as the prize popup, undoing the dim applied in rule().
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
    }


    /**
     * Runs on the worker thread. photo is reset to null first, so a failed download leaves null
     * rather than the previous prize's image. Message 2 is sent even after an IOException, so the
     * popup still shows its text and the Glide image.
     */
    private void setPrizeView() {
        photo = null;
        try {
            photo = getBitmap(dataresponse.getData().getImgUrl());

        } catch (IOException e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Makes a blocking GET request with only a 5000 ms connect timeout set. It returns null for
     * any status other than 200, or when BitmapFactory can't decode the stream. A malformed path
     * or a connection failure surfaces as an IOException to the caller.
     */
    public static Bitmap getBitmap(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        Bitmap bitmap = null;
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        return bitmap;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // beaconManager must already exist here; onCreate creates it through initView and
        // searchBlueTooth, which run before onStart.
        connectToService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // A RemoteException from stopping ranging is swallowed, so the disconnect below still
            // runs.
            beaconManager.stopRanging(ALL_BEACONS_REGION);
        } catch (RemoteException e) {
        }
        // onStart connects again
        beaconManager.disconnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void connectToService() {
        // Ranging can only start once the manager's service is ready, so startRanging is called
        // inside the ready callback rather than right after connect.
        beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady() {
                try {
                    beaconManager.startRanging(ALL_BEACONS_REGION);
                } catch (RemoteException e) {
                }
            }
        });
    }

    @OnClick(R.id.title_bar_back)
    void back(View view ) {
        finish();
        // The slide-out transition must be set straight after finish() for it to apply to this
        // exit.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick(R.id.query_reward)
    void query(View view){
        IntentUtil.startActivity(this, PrizeHistoryActivity.class);
    }

    /**
     * Uses the same transparent background and 20% dim as the prize popup, but centred on the rule
     * image. popupWindow's dismiss listener restores the alpha.
     */
    @OnClick(R.id.iv_game_dbqb_action_rule)
    void rule(View view){
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.2f;
        getWindow().setAttributes(lp);
        popupWindow.showAtLocation(ivGameDbqbActionRule, Gravity.CENTER, 0, 0);
    }

    /**
     * Creates the manager and its listeners but does not start scanning; connectToService in
     * onStart does that.
     */
    private void searchBlueTooth() {
        myBeacons = new ArrayList<>();
        beaconManager = new BeaconManager(this);
        beaconManager.setForegroundScanPeriod(10000, 0); // 设置扫描时间及更新时间

        beaconManager.setRangingListener(new BeaconManager.RangingListener() {
            @Override
            public void onBeaconsDiscovered(Region region, List<com.aprilbrother.aprilbrothersdk.Beacon> beacons) {
                // The value logged under "rssi" is the number of beacons found in this pass, not a
                // signal strength.
                Log.i(TAG, "rssi=" + beacons.size());
                // Each pass rebuilds the list from scratch: it clears it, keeps only names
                // starting with the prefix, and publishes the result to the application. A pass
                // with no matching beacons therefore publishes an empty list, and the next shake
                // then shows only the hint.
                myBeacons.clear();
                for (int i = 0; i < beacons.size(); i++) {
                    if (beacons.get(i).getName().startsWith("BQL-iLeTao-")) {
                        myBeacons.add(beacons.get(i));
                    }
                }
                ((BaseApplication) getApplication()).setBeancon(myBeacons);
                if (myBeacons != null && myBeacons.size() > 0) {
                    isBlueToothScanFinish = true;
                    for (int i = 0; i < myBeacons.size(); i++) {
                    }
                }
            }
        });

        beaconManager.setMonitoringListener(new BeaconManager.MonitoringListener() {
            @Override
            public void onEnteredRegion(Region region, List<Beacon> beacons) {
            }

            @Override
            public void onExitedRegion(Region region) {
            }
        });

    }
}
