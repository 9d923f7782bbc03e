/*
 * Plays one video passed in the launching intent with a GiraffePlayer, shows comment and info
 * pages in tabs, and overlays the video's comments as scrolling danmaku. initView sets up the
 * pager, player and listeners, then loads comments and reports a view. Network callbacks parse
 * JSON with Gson and post message codes to mHandler, which updates the views. Likes take the same
 * callback-to-handler path, and a liked video is stored in SpUtils under its id so the button
 * label is restored on the next open. Lifecycle, configuration and back events are forwarded to
 * the player.
 */
package cn.gz.iletao.ui.action;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.R;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.bean.action.AddLikeTimesBean;
import cn.gz.iletao.bean.action.AreaTvBean;
import cn.gz.iletao.bean.action.CommentListBean;
import cn.gz.iletao.fragment.CommentPageFragment;
import cn.gz.iletao.fragment.VideoInfoPageFragment;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.ui.SharePopup;
import cn.gz.iletao.utils.SpUtils;
import cn.gz.iletao.utils.ToastUtil;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.opendanmaku.DanmakuItem;
import com.opendanmaku.DanmakuView;
import com.opendanmaku.IDanmakuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class SurfaceViewActivity extends LeYaoBaseActivity {
    @Bind(R.id.bt_add_like)
    Button btAddLike;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    private GiraffePlayer player;
    /**
     * Toggle state for the player's comment button: true means the next click shows the danmaku
     * view, false means it hides it.
     */
    private boolean tag = true;
    /**
     * Assigned in initDanmu with findViewById rather than by the view binder, so it is null until
     * initDanmu has run.
     */
    public DanmakuView mDanmakuView;
    private List<IDanmakuItem> list;
    PopupWindow pw;

    private Random random = new Random();
    private int[] colors = {Color.GREEN, Color.BLUE, Color.GRAY, Color.RED, Color.WHITE};
    private int[] sizes = {12, 13, 14, 15, 16};

    private Gson gson;
    private AddLikeTimesBean addLikeTimesBean;
    /**
     * Distinct what codes that mHandler dispatches on; their numeric values only need to differ
     * from each other.
     */
    private static final int ADD_LIKE_SUCCESS = 10000;
    private static final int ADD_LIKE_ERROR = 10086;
    private static final int ADD_COMMENT_SUCCESS = 11110;
    private static final int ADD_COMMENT_ERROR = 11112;
    private CommentListBean commentListBean;
    /**
     * Written on the comment callback before ADD_COMMENT_SUCCESS is posted, so the handler always
     * reads the list from the latest response.
     */
    private List<CommentListBean.DataBean.ResultsBean> results;

    private ArrayList<Fragment> fragments;

    // 播放信息
    public AreaTvBean.DataBean.ResultsBean resultsBean;

    /**
     * Created as the activity is built on the main thread, so handleMessage runs there and may
     * touch views that the network callbacks must not.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_LIKE_SUCCESS:
                    btAddLike.setText("已点赞");
                    // Uses the same video-id key that initView reads to restore the liked label.
                    SpUtils.putBoolean(mContext, resultsBean.getId(), true);
                    break;
                case ADD_LIKE_ERROR:
                    String error = (String) msg.obj;
                    ToastUtil.showToast(mContext, error);
                    break;
                case ADD_COMMENT_SUCCESS:
                    // Each comment becomes one item sized to the current view width, e.g. three
                    // results add three items to list before the batch is handed over.
                    for (int i = 0; i < results.size(); i++) {
                        String content = results.get(i).getMsg();
                        IDanmakuItem item = new DanmakuItem(mContext, content, mDanmakuView.getWidth());
                        list.add(item);
                    }
                    mDanmakuView.addItem(list, true);
                    mDanmakuView.show();
                    break;
                case ADD_COMMENT_ERROR:
                    ToastUtil.showToast(mContext, "弹幕加载失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surface_view);
        // Binding must follow setContentView and precede initView, which uses viewPager, tabs and
        // btAddLike.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // player is only created in initView, so the null checks cover any callback before that
        // point.
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }


        // Non-portrait shows the danmaku and resets tag to true; portrait removes it with GONE, so
        // it takes no layout space.
        if (!(mContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT)) {
            tag = true;
            mDanmakuView.setVisibility(View.VISIBLE);
        } else {
            mDanmakuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player does not consume the back press itself.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void initView() {

        // Fragment order must match the titles array: index 0 is comments, index 1 is info.
        fragments = new ArrayList<>();
        fragments.add(CommentPageFragment.newInstance());
        Fragment infoPageFragment = VideoInfoPageFragment.newInstance();
        fragments.add(infoPageFragment);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            // getPageTitle indexes this array directly, so adding a fragment without a matching
            // title raises ArrayIndexOutOfBoundsException.
            public String titles[] = new String[]{"评论", "简介"};

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The tab strip reads pages and titles from the adapter, so it must be attached after
        // setAdapter.
        tabs.setViewPager(viewPager);

        // The "bean" extra is required; its id, URL and name drive playback, likes, comments and
        // sharing.
        resultsBean = (AreaTvBean.DataBean.ResultsBean) getIntent().getSerializableExtra("bean");
        player = new GiraffePlayer(this);
        // 设置播放地址
        player.play(resultsBean.getTvUrl());
        //设置标题
        player.setTitle(resultsBean.getName());

        player.setOnCommentClickListener(new GiraffePlayer.OnCommentClickListener() {
            @Override
            public void onClick() {
                // Example: with tag true a click shows the view and sets tag false; the next click
                // hides it with INVISIBLE and sets tag back to true.
                if (tag) {
                    mDanmakuView.setVisibility(View.VISIBLE);
                    tag = false;
                } else {
                    mDanmakuView.setVisibility(View.INVISIBLE);
                    tag = true;
                }
            }
        });


        player.setOnShareClickListener(new GiraffePlayer.OnShareClickListener() {
            @Override
            public void onClick() {
                Log.d(TAG, "onClick: 被点击了！！！！！！！！！！！！！！");
                // Sets a shared static on BaseApplication before the share screen opens; the value
                // is read outside this class.
                BaseApplication.sendGoldType = 6003;
                Intent intent = new Intent(mContext, SharePopup.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "020 智趣商圈");
                bundle.putString("content", "i美乐淘 乐淘万家资讯 全景电商," +
                        "手机摇一摇,摇优惠!");
                // The shared link is the video's stream URL taken from the intent bean.
                bundle.putString("url", resultsBean.getTvUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // 设置全屏填充
        player.setScaleType("fitParent");

        // onComplete, onInfo and onError each return the player, which lets the three listeners be
        // registered as one chain.
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "视屏播放完毕！", Toast.LENGTH_SHORT).show();
            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                }
            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Toast.makeText(getApplicationContext(), "网络异常，请检查您的网络..", Toast.LENGTH_SHORT).show();
            }
        });
        player.onControlPanelVisibilityChang(new GiraffePlayer.OnControlPanelVisibilityChangeListener() {
            @Override
            public void change(boolean isShowing) {

            }
        });

        // Restores the liked label from the flag that ADD_LIKE_SUCCESS stored for this video id.
        if (SpUtils.getBoolean(mContext, resultsBean.getId(), false)) {
            btAddLike.setText("已点赞");
        }
        // initDanmu assigns mDanmakuView, which the comment toggle and onConfigurationChanged
        // dereference.
        initDanmu();
        addWatchTimes();
    }

    /**
     * 播放数
     */
    private void addWatchTimes() {
        // The answer is not shown: the like callback would mark the video as liked.
        ActionRequestApi.getInstance().addWatchTimes(mContext, resultsBean.getId(), null);
    }

    /**
     * 显示弹幕
     */
    private void initDanmu() {
        mDanmakuView = (DanmakuView) findViewById(R.id.danmakuView);
        list = new ArrayList<>();
        // Requests page 1 with up to 500 comments for this video.
        ActionRequestApi.getInstance().getCommentList(mContext, 1, 500, resultsBean.getId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                // Only errorCode 1 parses the body; any other code posts nothing, so the danmaku
                // stays empty with no toast.
                if (errorCode == 1) {
                    // The Gson instance is created once here and is replaced each time
                    // addLikeCallBack runs.
                    if (gson == null) {
                        gson = new Gson();
                    }
                    commentListBean = gson.fromJson(response.toString(), CommentListBean.class);
                    results = commentListBean.getData().getResults();
                    Message message = mHandler.obtainMessage();
                    // The server's success flag picks the message code; results is already set
                    // either way.
                    if (commentListBean.isSuccess()) {
                        message.what = ADD_COMMENT_SUCCESS;
                        mHandler.sendMessage(message);
                    } else {
                        message.what = ADD_COMMENT_ERROR;
                        mHandler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Used by addLikeTimes. On success it posts ADD_LIKE_SUCCESS. Otherwise it
     * posts ADD_LIKE_ERROR with the server message as obj, which the handler casts to String.
     */
    IApiCallBack addLikeCallBack = new IApiCallBack() {
        @Override
        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
            if (errorCode == 1) {
                gson = new Gson();
                addLikeTimesBean = gson.fromJson(response.toString(), AddLikeTimesBean.class);
                // Message.obtain gives a pooled message with no target; sendMessage attaches
                // mHandler as its target.
                Message message = Message.obtain();
                if (addLikeTimesBean.isSuccess()) {
                    message.what = ADD_LIKE_SUCCESS;
                    mHandler.sendMessage(message);
                } else {
                    message.what = ADD_LIKE_ERROR;
                    message.obj = addLikeTimesBean.getMsg();
                    mHandler.sendMessage(message);
                }
            }
        }
    };

    /**
     * 点赞
     */
    private void addLikeTimes() {
        // click checks that getRole() is non-null before calling this, so getUuid is reached only
        // for a logged-in role.
        ActionRequestApi.getInstance().addLikeTimes(mContext, BaseApplication.getRole().getUuid(), resultsBean.getId(), addLikeCallBack);
    }

    /**
     * The view binder wires this through a debouncing listener, so quick repeated taps do not send
     * repeated like requests.
     */
    @OnClick(R.id.bt_add_like)
    void click(View view) {
        switch (view.getId()) {
            case R.id.bt_add_like: // 点赞
                // A null role means no logged-in user: the user gets a toast and no request is
                // sent.
                if (BaseApplication.getRole() == null) {
                    ToastUtil.showToast(mContext, getString(R.string.send_message_not_login_error));
                } else {
                    addLikeTimes();
                }
                break;
        }
    }


}
