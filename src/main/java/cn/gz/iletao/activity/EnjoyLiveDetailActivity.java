/*
 * Runs a live-stream room: it plays the room's video, shows viewer comments fetched from the
 * server, posts new comments, and lets the user send coin-priced gifts. onCreate binds the views,
 * requests the gift list and the live record, wires the comment list to mComments, and starts a
 * two-second Timer whose task calls loadComments. loadComments asks only for comments after
 * lastCommentId and appends them to mComments, the list it shares with the adapter. getLive stores
 * the first returned record in liveModel, fills the title bar and restarts the player with that
 * record's URL. On its first success it also installs the full-screen and state listeners. Polling
 * stops in onPause and starts again in onRestart.
 */
package cn.gz.iletao.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.adapter.EnjoyLiveDetailRecyclerViewAdapter;
import cn.gz.iletao.adapter.LinearDividerDecoration;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.model.Comment;
import cn.gz.iletao.net.entity.Banner;
import cn.gz.iletao.net.entity.request.AddCommentReq;
import cn.gz.iletao.net.entity.request.CoinsManagerReq;
import cn.gz.iletao.net.entity.request.GetCommentListByIDReq;
import cn.gz.iletao.net.entity.request.GetHotListReq;
import cn.gz.iletao.net.entity.request.GetLiveReq;
import cn.gz.iletao.net.entity.response.AddCommentResp;
import cn.gz.iletao.net.entity.response.CoinsManagerResp;
import cn.gz.iletao.net.entity.response.GetCommentListResp;
import cn.gz.iletao.net.entity.response.GetHotListResp;
import cn.gz.iletao.net.entity.response.GetLiveResp;
import cn.gz.iletao.utils.Constant;
import cn.gz.iletao.utils.DensityUtil;
import cn.gz.iletao.utils.LossError;
import cn.gz.iletao.utils.TimeUtil;
import cn.gz.iletao.view.MutipleDialog;
import cn.gz.iletao.view.SliderLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.entity.MenuEntity;
import com.mingle.sweetpick.DimEffect;
import com.mingle.sweetpick.SweetSheet;
import com.mingle.sweetpick.ViewPagerDelegate;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The onClickItem callback from MutipleDialog opens the recharge page when the confirm choice is
 * reported.
 */
public class EnjoyLiveDetailActivity extends LeYaoBaseActivity implements MutipleDialog.onClickItemListener{

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they must not be used before
     * that call.
     */
    @Bind(R.id.btn_gift)
    ImageButton btnGift;
    @Bind(R.id.fab_back)
    FloatingActionButton mFabBack;
    @Bind(R.id.btn_message_screen)
    Button mBtnMessageScreen;
    @Bind(R.id.recycler_view_enjoy_live_detail)
    RecyclerView mRecyclerViewEnjoyLiveDetail;
    @Bind(R.id.et_message_content)
    EditText mEtMessageContent;
    @Bind(R.id.bbtn_send_message)
    BootstrapButton mBbtnSendMessage;
    @Bind(R.id.player)
    VideoRootFrame mPlayer;

    @Bind(R.id.slider)
    SliderLayout sliderLayout;
    @Bind(R.id.ttip)
    TextView ttip;
    @Bind(R.id.pop)
    ImageView popLayout;
    @Bind(R.id.live_wall)
    ImageView liveWall;
    @Bind(R.id.room_title)
    TextView roomTitle;

    @Bind(R.id.live_room_num)
    TextView liveRoomNum;
    @Bind(R.id.online_num)
    TextView onlineNum;
    @Bind(R.id.attention_num)
    TextView attentionNum;

    @Bind(R.id.comment_container)
    LinearLayout commentContainer;
    @Bind(R.id.condition_container)
    LinearLayout conditionContainer;
    @Bind(R.id.room_title_container)
    LinearLayout titleContainer;

    @Bind(R.id.video_fra)
    RelativeLayout videoFrame;

    private int pageNow = 1;
    private int pageSize = 100;
    private PopupWindow pw;

    /**
     * This one list instance is handed to the adapter. loadComments only appends to it and then
     * rebinds, and nothing in this class clears it.
     */
    private List<Comment> mComments = new ArrayList<Comment>();
    private EnjoyLiveDetailRecyclerViewAdapter commentsAdapter;
    /**
     * Stays null until a getLive response carries at least one record. bindLive falls back to a
     * fixed URL while it is null. The popLayout click reads it inside a try, so a click before the
     * response ends in the catch and shows the toast.
     */
    private GetLiveResp.Live liveModel;
    /**
     * Guards the one-time setup in getLive's response: the player listeners and the extra
     * startLoadComments call.
     */
    private boolean hasListener = false;
    private long lastTime = System.currentTimeMillis() - 2000L;
    /**
     * Cursor for comment polling. At 0 the request asks from the start; it is then updated from
     * the response's remark or from the id of the last comment received.
     */
    private long lastCommentId = 0;

    /**
     * Null until getGiftList's response builds it, which is why the gift button click and
     * onBackPressed check for null.
     */
    private SweetSheet gift_sheet;
    private ViewPagerDelegate vapagedegate;
    /**
     * The gift entry tapped most recently in the sheet. It is read by onViewClick and is not
     * cleared after a donation.
     */
    private MenuEntity selectGift;

    /**
     * The room id taken from the "url_page_id" extra. getLive uses it, and comment loading and
     * posting use it as the object id.
     */
    private String live_id;
    private Timer mTimer;
    private MyTimerTask mTimerTask;
    /**
     * Set to true by the timer thread on the task's first run and back to false by stopLoad.
     * startLoadComments builds a new Timer only while it is false.
     */
    private boolean isTaskRuning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enjoy_live_detail);

        // Must come before any use of the bound fields below.
        ButterKnife.bind(this);
        // The request is asynchronous; the gift sheet is only created when its response arrives.
        getGiftList();
        mFabBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // live_id is read before getLive and the comment polling start, because both use it as the
        // room id.
        live_id = getIntent().getStringExtra("url_page_id");
        getLive(live_id);

        // The adapter gets mComments itself, so later appends reach it through bind without
        // passing a new list.
        commentsAdapter = new EnjoyLiveDetailRecyclerViewAdapter(this, mComments);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewEnjoyLiveDetail.addItemDecoration(new LinearDividerDecoration(this, LinearLayout.VERTICAL));
        mRecyclerViewEnjoyLiveDetail.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full layout pass.
        mRecyclerViewEnjoyLiveDetail.setHasFixedSize(true);
        mRecyclerViewEnjoyLiveDetail.setAdapter(commentsAdapter);
        mRecyclerViewEnjoyLiveDetail.setItemAnimator(new DefaultItemAnimator());
        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gift_sheet != null) gift_sheet.toggle();
            }
        });

        mBbtnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length input is rejected here; whitespace-only text is still posted.
                if (! mEtMessageContent.getText().toString().isEmpty()) {
                    addComments(mEtMessageContent.getText().toString());
                } else {
                    Snackbar.make(v,"输入内容不能为空",Snackbar.LENGTH_SHORT).show();
                }

            }
        });

        View view = LayoutInflater.from(mContext).inflate(R.layout.test_layout_pop,null);
        pw = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setAnimationStyle(R.style.slide_anim_style);

        // The slider's on/off state drives the slide-in ad through switchPop.
        sliderLayout.setOnSwitchListener(new SliderLayout.onSwitchListener() {
            @Override
            public void onSwitch(boolean mSwitch) {
                switchPop(mSwitch);
            }
        });
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Ad type "0" makes the tap do nothing. Type "1" passes ad_param as storeId
                    // and any other type passes it as productSortId. The target activity is
                    // addressed by an explicit component in another package, so if it cannot be
                    // started, the exception goes to the catch and the toast is shown.
                    if (!liveModel.getAd_type().equals("0")) {
                        Intent intent = new Intent();
                        if (liveModel.getAd_type().equals("1")){
                            intent.putExtra("storeId", liveModel.getAd_param());
                        } else {
                            intent.putExtra("productSortId", liveModel.getAd_param());
                        }
                        ComponentName comp = new ComponentName("cn.gz.iletao","cn.gz.iletao.ui.SpecialBrowserActivity");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.LAUNCHER");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    showToast("请检查你的i乐淘app是否为最新版");
                }

            }
        });

        // Starts playback at once with a fixed source. getLive's response releases it and plays
        // the room's own URL.
        start();

        // After 3000 ms the back button and title bar fade to alpha 0 and then become INVISIBLE.
        // This stops them taking taps and makes isShown false, which the player tap handler relies
        // on to fade them back in.
        new Handler(this.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mFabBack.animate().alpha(0).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mFabBack.setVisibility(View.INVISIBLE);
                    }
                }).start();
                titleContainer.animate().alpha(0).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        titleContainer.setVisibility(View.INVISIBLE);
                    }
                }).start();
            }
        },3000);
        // Polling starts immediately here. Later calls from getLive and onRestart go through the
        // isTaskRuning guard in startLoadComments.
        startLoadComments();
    }

    private void start(){
        // Releasing first stops whatever the player had before the new list is played.
        mPlayer.release();
        List<VideoInfo> videos = new ArrayList<VideoInfo>();
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.type = VideoInfo.VideoType.HLS;
        videoInfo.url = "rtmp://192.168.0.49:1935/live...vhost...players/demo";
        videos.add(videoInfo);
        mPlayer.play(videos);
    }

    //设置选项数据
    private void setupViewpager(List<MenuEntity> menuEntities) {
        // The sheet attaches to the ll_deatil container, which must be a RelativeLayout or the
        // cast throws.
        gift_sheet = new SweetSheet((RelativeLayout) findViewById(R.id.ll_deatil));
        gift_sheet.setMenuList(menuEntities);
        vapagedegate = new ViewPagerDelegate();

        gift_sheet.setDelegate(vapagedegate);

        // Dims the content behind the open sheet to half.
        gift_sheet.setBackgroundEffect(new DimEffect(0.5f));
        gift_sheet.setOnMenuItemClickListener(new SweetSheet.OnMenuItemClickListener() {
            @Override
            public boolean onItemClick(AdapterView<?> parent, View view, int position, MenuEntity menuEntity) {
                // Each tap on a cell toggles its highlight background. selectGift is set to the
                // tapped entry even when the tap removed the highlight.
                View box = view.findViewById(R.id.itemRl);
                if(box.getBackground()!=null){
                    box.setBackground(null);
                }else {
                    box.setBackgroundResource(R.drawable.ic_gift_bg);
                }
                selectGift = menuEntity;
                return true;
            }
        });
    }

    public void donate(String amount,final String name){
        // The gift's coin amount is sent to the coin endpoint as a deduction for the current user.
        // Only a success response leads to the gift announcement comment.
        CoinsManagerReq req = new CoinsManagerReq();
        req.setBuyerId(Constant.getUserid_letao());
        req.setCoins(amount);//就是礼物乐淘币
        req.setKey("1111111");
        req.setType("3");
        req.setOrderno("0");
        req.setTime(TimeUtil.getCurrentDate());
        req.setDesc("赠送礼物扣除乐淘币");
        executePostRequest(BuildConfig.SERVER + "/shop/rest/thirdInterface/coinsManager",
                CoinsManagerResp.class,new HashMap<String, String>(),req,
                new Response.Listener<CoinsManagerResp>() {
                    @Override
                    public void onResponse(CoinsManagerResp response) {
                        if (response.isSuccess()) {
                            // The announcement goes out through addComments, so viewers see it as
                            // an ordinary comment on the next poll.
                            addComments(Constant.getUsername() + " 赠送给主播1个" + name);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A LossError shows the dialog saying the user lacks the coins for this
                        // gift; any other failure shows a short failure toast.
                        if (error instanceof LossError) {
                            MutipleDialog mutipleDialog = new MutipleDialog(mContext, R.style.MutipleDialog, R.layout.dialog_custom_chongzhi);
                            mutipleDialog.setTitle("提示")
                                    .setMessage("您的乐淘币不足以购买 " + name + "*1" )
                                    .show();
                        } else {
                            Toast.makeText(EnjoyLiveDetailActivity.this,"赠送失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                },true);
    }

    /**
     * Fetches the gift catalogue and turns it into the sheet's menu. A null response, or a status
     * other than 1, only shows the load-failure toast and leaves gift_sheet null.
     */
    public void getGiftList() {
        GetHotListReq getHotListReq = new GetHotListReq();
        getHotListReq.setPlace_id(41);
        executeGetRequest(BuildConfig.SERVER + "/api/Hot/GetHotList",getHotListReq,GetHotListResp.class,new Response.Listener<GetHotListResp>() {
            @Override
            public void onResponse(GetHotListResp getHotListResp) {
                if (getHotListResp != null && getHotListResp.getStatus() == 1) {
                    parseHomeBannerResp(getHotListResp.getResult());

                } else {
                    showToast("加载数据失败！");

                }
            }
        });
    }

    /**
     * The result string is a JSON array of Banner objects, and each one becomes one menu entry.
     * For example, a banner with letao_coin 10 and title "Rose" gives title "10乐淘币", cost 10 and
     * name "Rose". An empty or null list still reaches setupViewpager, so the sheet exists but has
     * no items.
     */
    private void parseHomeBannerResp(String resp){
        Type listType = new TypeToken<LinkedList<Banner>>() {
        }.getType();
        Gson gson = new Gson();
        List<MenuEntity> menuList = new ArrayList<>();
        List<Banner> bannerlist = gson.fromJson(resp, listType);
        if (bannerlist != null && bannerlist.size() > 0) {
            for (int i = 0; i < bannerlist.size(); i++) {
                Banner item = bannerlist.get(i);
                MenuEntity me1 = new MenuEntity();
                me1.url = item.getFullpic();
                me1.title = item.getLetao_coin() + "乐淘币";
                me1.cost = item.getLetao_coin();
                me1.name = item.getTitle();
                menuList.add(me1);
            }
        }
        setupViewpager(menuList);
    }

    @Override
    public void onViewClick(View v) {
        // Clicks are dispatched by view id. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.btn_gift:
                // Donating needs a gift picked in the sheet first. The sheet is toggled closed
                // right after the request is sent, not after it answers.
                if (selectGift != null) {
                    donate(String.valueOf(selectGift.cost),selectGift.name);
                    gift_sheet.toggle();
                } else {
                    Toast.makeText(mContext,"请选择礼物",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_fyp:
                gift_sheet.toggle();
                break;
            case R.id.btn_chonghi:
                // Opens the recharge page in the other package with rechargeType 1. If that fails,
                // the toast asks the user to check the install.
                try {
                    Intent intent = new Intent();
                    intent.putExtra("rechargeType", 1);
                    ComponentName comp = new ComponentName("cn.gz.iletao","cn.gz.iletao.ui.SpecialBrowserActivity");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.LAUNCHER");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(),"请检查您的i乐淘app是否正常安装",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_num:
                Toast.makeText(this,"选择",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindLive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only in state 5, the same value onStateChanged uses to hide liveWall.
        if (mPlayer != null && mPlayer.getCurrentStatus() == 5) {
            mPlayer.pause();
        }
        // Cancels the polling timer so no comment requests fire while the activity is in the
        // background.
        stopLoad();

    }

    @Override
    public void onBackPressed() {
        // Back closes an open gift sheet first; only when no sheet is showing does it leave the
        // activity.
        if(gift_sheet != null && gift_sheet.isShow()){
            gift_sheet.dismiss();
        }else {
            super.onBackPressed();
        }
    }

    //侧边动画
    public void switchPop(boolean mSwitch){
        // Opening enables the ad and slides it so its top meets conditionContainer's bottom. For
        // example, a bottom of 800 and a current y of 300 give translationY 500. setListener(null)
        // drops the closing listener left from a previous close, which would otherwise disable the
        // view when this animation ends. ViewPropertyAnimator starts on its own without start().
        if (mSwitch){
            popLayout.setEnabled(true);
            popLayout.animate().setListener(null).translationY(conditionContainer.getBottom()-popLayout.getY())
                    .setInterpolator(new DecelerateInterpolator());
        }else {
            // Closing slides the ad back to its laid-out place. It is disabled only when the slide
            // ends, so it stays tappable while moving.
            popLayout.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    popLayout.setEnabled(false);
                }
            }).setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

    /**
     * 获取当前主播列表
     */
    public void getLive(String id)
    {
        // Loads the room record by id. The response replaces the placeholder stream and fills the
        // title bar, and the error response is ignored, so a failed call leaves the default view.
        GetLiveReq req = new GetLiveReq();
        req.setLive_id(id);
        executeGetRequest(BuildConfig.SERVER + "/api/Live/GetLive",req,GetLiveResp.class,new Response.Listener<GetLiveResp>() {
            @Override
            public void onResponse(GetLiveResp getLiveResp) {
                // A null or empty list returns early, leaving liveModel and the screen unchanged.
                LinkedList<GetLiveResp.Live> videoList = parseVideoInfoResp(getLiveResp.getResult());
                if (videoList == null || videoList.isEmpty()) {
                    return;
                }

                liveModel = videoList.get(0);
                roomTitle.setText(liveModel.getName() + "-" + liveModel.getUser_name());
                liveRoomNum.setText("ID：" + (liveModel.getLive_room_id().length() > 3 ? liveModel.getLive_room_id().substring(0,2) : liveModel.getLive_room_id()));
                onlineNum.setText("在线:" + (new Random().nextInt(45) + 5));
                attentionNum.setText("关注\n" + (new Random().nextInt(1024) + 71));
                // Glide loads the ad image into popLayout and shows the live_ads drawable if
                // loading fails.
                Glide.with(mContext).load(Uri.parse(liveModel.getFullpic_ad())).error(R.drawable.live_ads).into(popLayout);
                mPlayer.release();

                List<VideoInfo> videos = new ArrayList<VideoInfo>();
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.type = VideoInfo.VideoType.HLS;
                videoInfo.url = liveModel.getLive_url();
                videos.add(videoInfo);
                mPlayer.play(videos);
                // A tap on the player toggles the back button and the title bar together. Each one
                // fades out if shown. Otherwise it becomes visible, fades in from 0, and fades out
                // again after 3000 ms. Every fade-out ends in INVISIBLE so the next tap's isShown
                // check sees the right state.
                mPlayer.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mFabBack.isShown()) {
                            mFabBack.animate().alpha(0).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    mFabBack.setVisibility(View.INVISIBLE);
                                }
                            }).start();
                        } else {
                            mFabBack.setVisibility(View.VISIBLE);
                            // Starting at alpha 0 keeps the fade-in from jumping to full opacity.
                            mFabBack.setAlpha(0);
                            mFabBack.animate().alpha(1).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFabBack.animate().alpha(0).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    mFabBack.setVisibility(View.INVISIBLE);
                                                }
                                            }).start();
                                        }
                                    },3000);
                                }
                            }).start();
                        }

                        if(titleContainer.isShown()) {
                            titleContainer.animate().alpha(0).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    titleContainer.setVisibility(View.INVISIBLE);
                                }
                            }).start();
                        } else {
                            titleContainer.setVisibility(View.VISIBLE);
                            titleContainer.setAlpha(0);
                            titleContainer.animate().alpha(1).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            titleContainer.animate().alpha(0).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    titleContainer.setVisibility(View.INVISIBLE);
                                                }
                                            }).start();
                                        }
                                    },3000);
                                }
                            }).start();
                        }
                    }
                });
                // Runs once per activity, so repeated getLive responses don't stack player
                // listeners.
                if (!hasListener) {
                    startLoadComments();
                    // When leaving full screen this calls goPortrait. When entering it, it
                    // switches to landscape, hides the comment and status sections, and sets the
                    // video frame height to the screen width minus 20 dp. For example, widthPixels
                    // 1080 at density 3 gives 1080 - 60 = 1020 px.
                    mPlayer.setToggleFullScreenHandler(new UiChangeInterface() {
                        @Override
                        public void OnChange() {
                            if(mPlayer.isFullScreen()) {
                                goPortrait();
                            } else {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                commentContainer.setVisibility(View.GONE);
                                mRecyclerViewEnjoyLiveDetail.setVisibility(View.GONE);
                                conditionContainer.setVisibility(View.GONE);
                                // The cast assumes videoFrame sits inside a LinearLayout; any
                                // other parent makes it throw.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoFrame.getLayoutParams();
                                params.height = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext,20);
                                videoFrame.setLayoutParams(params);
                            }
                        }
                    });
                    mPlayer.setListener(new PlayerListener() {
                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onStateChanged(int i) {
                            Log.e(TAG, "player states:" + i);
                            // State 5 hides the liveWall cover image, and every other state shows
                            // it again.
                            if (i == 5){
                                liveWall.setVisibility(View.GONE);
                            } else {
                                liveWall.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                    hasListener = true;
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * Undoes the landscape setup: it forces portrait, shows the three hidden sections and resets
     * the video frame to 240 dp. Both the full-screen toggle and the back key call it.
     */
    private void goPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        commentContainer.setVisibility(View.VISIBLE);
        mRecyclerViewEnjoyLiveDetail.setVisibility(View.VISIBLE);
        conditionContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoFrame.getLayoutParams();
        params.height = DensityUtil.dip2px(mContext,240);
        videoFrame.setLayoutParams(params);
    }

    /**
     * Runs on every onResume. It plays liveModel's URL, or a fixed fallback before getLive has
     * answered, and then calls pause right after play.
     */
    private void bindLive(){
        List<VideoInfo> videos = new ArrayList<VideoInfo>();
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.type = VideoInfo.VideoType.HLS;
        if (liveModel == null) {
            videoInfo.url = "http://2230.liveplay.myqcloud.com/2230_d4a37051bc5e11e5b91fa4dcbef5e35a.m3u8";
        } else {

            videoInfo.url = liveModel.getLive_url();
        }
        videos.add(videoInfo);
        mPlayer.play(videos);
        mPlayer.pause();
        mPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("onclick");
            }
        });
    }

    /**
     * Gson returns null for a null or empty JSON string, which is why getLive checks for null
     * before use.
     */
    private LinkedList<GetLiveResp.Live> parseVideoInfoResp(String resp) {
        Type listType = new TypeToken<LinkedList<GetLiveResp.Live>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<GetLiveResp.Live> videoList = gson.fromJson(resp, listType);
        return videoList;
    }

    /**
     * Called on the timer thread every two seconds with the current lastCommentId.
     */
    public void loadComments() {

        GetCommentListByIDReq getCommentListByIDReq = new GetCommentListByIDReq();
        getCommentListByIDReq.setObject_id(live_id);
        getCommentListByIDReq.setObject_type(1);
        getCommentListByIDReq.setComment_id(lastCommentId);
        executeGetRequest(BuildConfig.SERVER + "/api/Comment/GetCommentListByID",getCommentListByIDReq,GetCommentListResp.class,new Response.Listener<GetCommentListResp>() {
            @Override
            public void onResponse(GetCommentListResp getCommentListResp) {
                // The progress dialog is hidden on every poll response.
                hideProgressDialog();
                if ( getCommentListResp != null) {
                    // A remark that starts with MAX_COMMENTID_PREFIX only moves the cursor; the
                    // digits after the prefix are parsed. For example, the prefix followed by "57"
                    // sets lastCommentId to 57 and adds no comments. Text after the prefix that is
                    // not a number makes Long.valueOf throw.
                    if (getCommentListResp.getRemark().startsWith(Constant.MAX_COMMENTID_PREFIX)) {
                        lastCommentId = Long.valueOf(getCommentListResp.getRemark().substring(Constant.MAX_COMMENTID_PREFIX.length()));
                    } else {
                        List<Comment> list = parseCommentInfoResp(getCommentListResp.getResult());
                        if (list.size() != 0) {
                            // The cursor takes the id of the list's last comment, so the next poll
                            // asks for comments after it.
                            lastCommentId = list.get(list.size()-1).getComment_id();
                            if (list.size() != 0) {
                                mComments.addAll(list);
                                commentsAdapter.bind(mComments);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the text as a comment on this room and clears the input on success. The text is not
     * added to mComments here; the list only grows through loadComments.
     */
    public void addComments(String comment) {
        AddCommentReq req = new AddCommentReq();
        req.setObject_id(live_id);
        req.setObject_type(1);
        req.setUser_id(Constant.getUserid());
        req.setComment_content(comment);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", "YOUR_API_TOKEN");
        executePostRequest(BuildConfig.SERVER + "/api/Comment/AddComment",AddCommentResp.class,headers,
                req,new Response.Listener<AddCommentResp>() {
                    @Override
                    public void onResponse(AddCommentResp response) {
                        hideProgressDialog();
                        mEtMessageContent.setText("");
                    }
                }, errorListener(),true);
    }

    /**
     * Same parse as parseVideoInfoResp, with a null result for a null or empty string.
     */
    private LinkedList<Comment> parseCommentInfoResp(String resp) {
        Type listType = new TypeToken<LinkedList<Comment>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<Comment> infoList = gson.fromJson(resp, listType);
        return infoList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in full screen first restores portrait. The key still goes to super, so normal back
        // handling follows as well.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (mPlayer != null && mPlayer.isFullScreen()) {
                goPortrait();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart comes only after onStop, so this restarts the polling that onPause stopped
        // when the activity was fully hidden.
        startLoadComments();
    }

    @Override
    public void onClickItem(boolean clickEnsure) {
        // Only the confirm choice opens the recharge page; a cancel does nothing.
        if (clickEnsure) {
            try {
                Intent intent = new Intent();
                intent.putExtra("rechargeType", 1);
                ComponentName comp = new ComponentName("cn.gz.iletao","cn.gz.iletao.ui.SpecialBrowserActivity");
                intent.setComponent(comp);
                intent.setAction("android.intent.action.LAUNCHER");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getContext(),"请检查您的i乐淘app是否正常安装",Toast.LENGTH_SHORT).show();
            }
        }
    }
    // 定期向前轮询数据，不能累积
    private void stopLoad() {
        // A cancelled Timer cannot be scheduled again, which is why startLoadComments always
        // builds a new one.
        if(mTimer != null && isTaskRuning)
            mTimer.cancel();
        // Clearing the flag lets the next startLoadComments create a fresh timer.
        isTaskRuning = false;
    }

    private void startLoadComments() {

        if(!isTaskRuning) {
            // A daemon thread does not keep the process alive on its own.
            mTimer = new Timer(true); //守护线程
            mTimerTask = new MyTimerTask();
            // No initial delay, then repeats every 2000 ms with fixed-delay scheduling, so the
            // first poll goes out at once.
            mTimer.schedule(mTimerTask, 0, 2000);
        }

    }

    // 定期轮询定时器
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // The flag only becomes true once the timer thread has run the task, not at scheduling
            // time.
            isTaskRuning = true;
            loadComments();
            lastTime = System.currentTimeMillis();
        }
    }


}
