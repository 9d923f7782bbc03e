/*
 * Shows the user's point balance and lets a logged-in user spend points on a lottery draw by
 * tapping the egg image. onCreate binds the views, wires the click handlers, requests the balance
 * and builds the rules popup. onResume requests the balance again, and a successful draw also
 * refreshes it. Server replies arrive through IApiCallBack and are parsed with a Gson created on
 * first use and kept in a field. A successful draw starts a rotation shake on the egg, and the
 * rules popup dims the window while it is open and restores it on dismiss.
 */
package cn.gz.iletao.ui.action;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.R;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.IntegralBean;
import cn.gz.iletao.bean.action.ExchangeLotteryBean;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.IMEIUtil;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.ToastUtil;

import com.google.gson.Gson;

import org.json.JSONObject;

public class LocalLotteryActivity extends BaseActivity {

    @Bind(R.id.public_title)
    TextView publicTitle;
    @Bind(R.id.title_bar_back)
    LinearLayout titleBarBack;
    @Bind(R.id.ib_play_gold_egg)
    ImageButton ibPlayGoldEgg;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.photo_gold_egg)
    ImageView gold_egg;
    @Bind(R.id.earn_points)
    LinearLayout earnPoints;
    @Bind(R.id.query_prize)
    LinearLayout queryPrize;
    @Bind(R.id.query_rule)
    LinearLayout queryRule;
    /**
     * Views inside the rules popup, filled by initPupupWindow; the three TextViews only get their
     * text underlined.
     */
    private TextView pupTextReward, db_game_rewards, pupTextRule;
    private Button pupTitle;
    private LinearLayout back;
    private PopupWindow popupWindow;
    /**
     * Created by whichever callback runs first and reused by every later callback in this
     * activity.
     */
    private Gson gson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_lottery);
        // Binding must come before initView, which uses the bound fields right away.
        ButterKnife.bind(this);
        initView();
        getPointData();
        // The popup is built after initView but is used only from queryRule's click, so it exists
        // before any click can arrive.
        initPupupWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, for example back from the points
        // or prize screens, so the balance shown stays current.
        getPointData();
    }

    private void getPointData() {
        // The request needs the role's uuid, so nothing is fetched while no user is logged in.
        if (BaseApplication.getRole() == null) {
            return;
        }
        // The callback parses the whole response into IntegralBean and shows its data value as the
        // balance.
        ActionRequestApi.getInstance().getRemainIntegral(mContext, BaseApplication.getRole().getUuid(), IMEIUtil.getIMEI(mContext), "", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                if (gson == null) {
                    gson = new Gson();
                }
                IntegralBean bean = gson.fromJson(response.toString(), IntegralBean.class);
                tvIntegral.setText(String.valueOf(bean.getData()));
            }
        });
    }

    /**
     * Each swing of the shake lasts 80 ms.
     */
    private static final int ANIMATION_DURATION = 80;

    /**
     * Icon size used for the rotation pivot: half of each side, scaled by mDensity, puts the pivot
     * at the icon's centre.
     */
    private static final int ICON_WIDTH = 80;
    private static final int ICON_HEIGHT = 94;

    /**
     * Swing amplitudes in degrees, picked in turn by shakeAnimation; the signs alternate, so
     * consecutive draws tilt in different directions.
     */
    private static final float DEGREE_0 = 1.8f;
    private static final float DEGREE_1 = -2.0f;
    private static final float DEGREE_2 = 2.0f;
    private static final float DEGREE_3 = -1.5f;
    private static final float DEGREE_4 = 1.5f;
    private Vibrator mVibrator;
    MediaPlayer flakeplayer;
    float mDensity;
    /**
     * Lets the two shake animations keep restarting each other; while it is false, a shake stops
     * after its first swing.
     */
    private boolean mNeedShake = false;
    /**
     * Counts draws; mCount % 5 chooses the DEGREE constant for the next shake.
     */
    private int mCount = 0;

    private void initView() {
        publicTitle.setText("现场抽奖");
        gold_egg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A draw needs the logged-in role's uuid, so without a role only a toast is shown
                // and no request is made.
                if (BaseApplication.getRole() == null) {
                    ToastUtil.showToast(mContext, "用户未登录!");
                } else {
                    ActionRequestApi.getInstance().actionExchangeLottery(mContext, BaseApplication.getRole().getUuid(), IMEIUtil.getIMEI(mContext), "", new IApiCallBack() {
                        @Override
                        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                            // Only errorCode 1 is handled; any other code leaves the screen
                            // unchanged and shows no message.
                            if (errorCode == 1) {
                                if (gson == null) {
                                    gson = new Gson();
                                }
                                ExchangeLotteryBean exchangeLotteryBean = gson.fromJson(response.toString(), ExchangeLotteryBean.class);
                                // A success code with null data is treated as a failed draw, so
                                // the server's msg is shown and the shake does not play.
                                if (exchangeLotteryBean.getData() == null) {
                                    ToastUtil.showToast(mContext, exchangeLotteryBean.getMsg());
                                } else {
                                    shakeAnimation(gold_egg);
                                    ToastUtil.showToast(mContext, "兑换成功!");
                                    // Points were just spent, so the balance is fetched again.
                                    getPointData();
                                }
                            }
                        }
                    });
                }
            }
        });
        earnPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(LocalLotteryActivity.this,GameDBQBActivity.class);
            }
        });
        queryPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(LocalLotteryActivity.this,QueryPrizeActivity.class);
            }
        });
        queryRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0x00000 has zero alpha, which gives the popup a fully transparent background so
                // only its own layout is visible.
                ColorDrawable colorDrawable = new ColorDrawable(0x00000);
                popupWindow.setBackgroundDrawable(colorDrawable);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the whole activity window to 20% opacity behind the popup; the onDismiss
                // listener set in initPupupWindow restores it to 1.
                lp.alpha = 0.2f;
                getWindow().setAttributes(lp);
                popupWindow.showAtLocation(queryRule, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * The view binder also attaches this method to the back bar through a debounced listener.
     */
    @OnClick(R.id.title_bar_back)
    void back(View v) {
        this.finish();
        // Called right after finish so the slide-right transition replaces the default exit
        // animation.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void initPupupWindow() {
        // The guard makes a second call keep the existing popup and its listeners instead of
        // building another.
        if (popupWindow == null) {
            View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.action_center_popup1, null);
            pupTextReward = (TextView) view.findViewById(R.id.db_game_reward);// 点击获取游戏奖励
            db_game_rewards = (TextView) view.findViewById(R.id.db_game_rewards);// 点击查询奖品
            pupTextRule = (TextView) view.findViewById(R.id.db_game_rule);// 游戏规则
            pupTitle = (Button) view.findViewById(R.id.tv_rules_title);// 弹出窗的标题
            back = (LinearLayout) view.findViewById(R.id.tv_rules_close);//关闭按钮
            // The title button and the close layout both dismiss the popup, which triggers the
            // alpha restore set below.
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

            // setFlags replaces all of the paint's flags with the underline flag rather than
            // adding it to them.
            pupTextReward.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            pupTextRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            db_game_rewards.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The popup is full width with its height fitted to content; being focusable and
            // outside-touchable, a back press or a tap outside it can close it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setAnimationStyle(R.style.Animation_style);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Every way of closing the popup ends here, so the window's alpha is reset however it
            // closes.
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

    private void shakeAnimation(final View v) {
        // Example: the first draw has mCount 0, so degree is 1.8 and mra swings from 1.8 to -1.8;
        // the second draw uses -2.0, and the sixth wraps back to 1.8.
        float degree = 0.0f;
        switch (mCount++ % 5) {
            case 0:
                degree = DEGREE_0;
                break;
            case 1:
                degree = DEGREE_1;
                break;
            case 2:
                degree = DEGREE_2;
                break;
            case 3:
                degree = DEGREE_3;
                break;
            case 4:
                degree = DEGREE_4;
                break;
            // Reached only if mCount overflows to a negative value, which leaves degree at 0 and
            // gives no visible swing.
            default:
                break;
        }
        // mra swings from +degree to -degree and mrb back again; with mDensity 2 the pivot sits 80
        // by 94 pixels from the view's top-left corner.
        final RotateAnimation mra = new RotateAnimation(degree, -degree, mDensity * ICON_WIDTH / 2, mDensity * ICON_HEIGHT /2);
        final RotateAnimation mrb = new RotateAnimation(-degree, degree, mDensity * ICON_WIDTH / 2, mDensity * ICON_HEIGHT /2);
        mra.setDuration(ANIMATION_DURATION);
        mrb.setDuration(ANIMATION_DURATION);
        // Each animation's end starts the other, so while mNeedShake holds, the egg rocks back and
        // forth every 80 ms; reset clears the finished animation before it is reused.
        mra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mNeedShake) {
                    mra.reset();
                    v.startAnimation(mrb);
                }
            }
        });
        mrb.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mNeedShake) {
                    mrb.reset();
                    v.startAnimation(mra);
                }
            }
        });
        // Starts the first swing; when mNeedShake is false, mra is the only swing that runs.
        v.startAnimation(mra);
    }

}
