/*
 * Runs a timed game shown in a WebView and driven by server requests and page alerts. Startup
 * fetches the game URL, loads it and opens a start dialog. Starting checks the remaining play
 * count, then begins a game to obtain a game id and duration, and reloads the page; the finished
 * load starts a countdown. The page signals events through JavaScript alerts, which are
 * intercepted to open other screens or to open a box, whose server result updates a piece counter
 * or shows a prize or logo dialog. When the countdown ends, the game is stopped on the server and
 * the game-over screen opens; gameId, gameTime, url and the timer are shared across these
 * callbacks and the Handler.
 */
package cn.gz.iletao.ui.action;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.activity.PrizeHistoryActivity;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.action.AreaTvBean;
import cn.gz.iletao.bean.action.BeginGameBean;
import cn.gz.iletao.bean.action.PanoramaGameStoreLogoBean;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.net.VolleySingleton;
import cn.gz.iletao.ui.MainActivity;
import cn.gz.iletao.ui.SharePopup;
import cn.gz.iletao.ui.SpecialBrowserActivity;
import cn.gz.iletao.ui.login.LoginActivity;
import cn.gz.iletao.utils.GsonUtil;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.LogUtil;
import cn.gz.iletao.utils.ToastUtil;
import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;

import io.vov.vitamio.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PanoramaGameActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.map_pager_webView)
    WebView mWebView;
    @Bind(R.id.tv_erro)
    TextView tvErro;
    @Bind(R.id.bt_reload)
    Button btReload;
    @Bind(R.id.rl_load_erro)
    RelativeLayout rlLoadErro;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.public_title)
    TextView publicTitle;
    @Bind(R.id.title_bar_back)
    LinearLayout titleBarBack;
    @Bind(R.id.ll_countdown_view)
    LinearLayout rlCountdownView;
    @Bind(R.id.cv_countdownView)
    CountdownView mCountdownView;
    @Bind(R.id.tv_timeGame)
    TextView tv_timeGame;
    @Bind(R.id.tv_num)
    TextView tv_mum;
    /**
     * Both dialogs are created in initDialog after the game URL arrives, and boxLogoDialog is
     * reused for every box result.
     */
    private AlertDialog beginGamedialog;
    private AlertDialog boxLogoDialog;

    private String url;
    private String gameId;
    private int gameTime;
    /**
     * The active countdown stays null until the first page load after a game begins, and once set
     * it keeps onPageFinished from starting another.
     */
    private MyCount mc;
    private int ownerPiece, totalPiece;
    public AreaTvBean.DataBean.ResultsBean resultsBean;
    private BeginGameBean beginGameBean;
    /**
     * Set from each box response just before showBoxDialog reads success to choose its branch.
     */
    private boolean success;
    private String msg;
    private Window boxLogoWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panorama_game);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and the finish callback, which would otherwise call
        // stopGame and open the game-over screen after this screen is gone.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        publicTitle.setText("全景寻宝");
        titleBarBack.setOnClickListener(this);
        initWebView();// 初始化webview设置
        initData();
    }

    /**
     * First step of the flow, also re-run by the reload button; success lands in gameUrlCallBack.
     */
    private void initData() {
        //第一步获取游戏的URL。
        ActionRequestApi.getInstance().getGameQJXBUrl(mContext, gameUrlCallBack);
    }

    // 获取游戏次数
    private void getNum() {
        // Needs a logged-in role, so onClick calls it only after checking that getRole is
        // non-null.
        ActionRequestApi.getInstance().getGameSurplusNum(mContext, BaseApplication.getRole().getUuid(), SurplusGameNumCallBack);
    }

    // 开始游戏
    private void beginGame() {
        // Called from SurplusGameNumCallBack, and its response supplies gameId and gameTime.
        ActionRequestApi.getInstance().beginPanoramaGame(mContext, BaseApplication.getRole().getUuid(), beginGameCallBack);
    }

    //结束游戏
    private void stopGame() {
        // Does nothing while no game has begun. The stop request is sent and the screen closes at
        // once without waiting for the reply, then the game-over screen opens.
        if (!TextUtils.isEmpty(gameId)) {
            ActionRequestApi.getInstance().stopPanoramaGame(mContext, BaseApplication.getRole().getUuid(), gameId, stopGameCallBack);
            finish();
            IntentUtil.startActivity(this, GameOverActivity.class);//跳转游戏结束界面
        }

    }

    //开宝箱，获取商店Logo
    private void getBoxPrize(String hotPointId) {
        // Ignored until a game id exists, so box alerts from the page before the game starts have
        // no effect.
        if (!TextUtils.isEmpty(gameId))
            ActionRequestApi.getInstance().getStoreLogo(mContext, BaseApplication.getRole().getUuid(), gameId, hotPointId, getBoxPrizeCallBack);
    }

    IApiCallBack getBoxPrizeCallBack = new IApiCallBack() {
        @Override
        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
            // Only errorCode 1 is handled; any other code leaves the screen unchanged.
            if (errorCode == 1) {
                PanoramaGameStoreLogoBean panoramaGameStoreLogoBean = GsonUtil.getInstance().fromJson(response.toString(), PanoramaGameStoreLogoBean.class);
                Log.e("Tag", response.toString());
                // Stored in the field before showBoxDialog runs, so its else-if branch reads this
                // response's flag.
                success = panoramaGameStoreLogoBean.isSuccess();
                msg = String.valueOf(panoramaGameStoreLogoBean.getMsg());

                ToastUtil.showToast(mContext, "" + msg);
                if (panoramaGameStoreLogoBean.getData() != null)
                    showBoxDialog(panoramaGameStoreLogoBean.getData());
            }
        }
    };

    //dialog显示宝箱返回数据
    private void showBoxDialog(PanoramaGameStoreLogoBean.DataBean dataBean) {
        // Copied to fields so the Runnable can read them; an ownerPiece of 3 and a totalPiece of 5
        // display as 3/5.
        totalPiece = dataBean.getTotalPiece();
        ownerPiece = dataBean.getOwnerPiece();
        //这里是碎片，dialog上不显示
        if (dataBean.getLogoImgUrl() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_mum.setText(ownerPiece + "/" + totalPiece);
                }
            });
        }
        // A completed set takes precedence over the success flag: the timer stops and a prize
        // layout fills the dialog. Otherwise, a successful open shows the logo layout, or a toast
        // when no logo URL came back. An unsuccessful open that is not complete shows only the
        // earlier toast.
        if (dataBean.isHasComplete()) {
            // handleMessage is called directly, so the timer is cancelled right away on the
            // current thread instead of going through the message queue.
            mHandler.handleMessage(mHandler.obtainMessage(2));//停止计时器
            // boxLogoDialog already exists here because a box can only open after beginGame, which
            // follows a click inside the start dialog created alongside it.
            boxLogoDialog.show();
            boxLogoWindow = boxLogoDialog.getWindow();
            boxLogoWindow.setBackgroundDrawable(new BitmapDrawable());
            // The content is set after show(), replacing the dialog's own layout; its buttons
            // route to this activity's onClick.
            boxLogoWindow.setContentView(R.layout.dialog_box_prize);
            boxLogoWindow.findViewById(R.id.bt_to_view).setOnClickListener(this);
            boxLogoWindow.findViewById(R.id.bt_share).setOnClickListener(this);
            boxLogoWindow.findViewById(R.id.img_return).setOnClickListener(this);
            ImageView pic = (ImageView) boxLogoWindow.findViewById(R.id.iv_prize_pic);
            TextView name = (TextView) boxLogoWindow.findViewById(R.id.tv_prize_name);
            TextView level = (TextView) boxLogoWindow.findViewById(R.id.tv_prize_Level);
            Glide.with(mContext).load(dataBean.getPrizeUrl()).into(pic);
            name.setText(dataBean.getPrizeName());
            level.setText(dataBean.getPrizeLevel());
            // Not cancelable, so the back key cannot close it and only its three buttons leave it.
            boxLogoDialog.setCancelable(false);
        } else if (success) {
            if (dataBean.getLogoImgUrl() != null) {
                boxLogoDialog.show();
                boxLogoWindow = boxLogoDialog.getWindow();
                boxLogoWindow.setBackgroundDrawable(new BitmapDrawable());
                boxLogoWindow.setContentView(R.layout.dialog_box_fragment);
                boxLogoWindow.findViewById(R.id.bt_ok).setOnClickListener(this);
                ImageView img = (ImageView) boxLogoWindow.findViewById(R.id.iv_fragment_pic);
                TextView num = (TextView) boxLogoWindow.findViewById(R.id.tv_fragment_num);
                TextView name = (TextView) boxLogoWindow.findViewById(R.id.tv_fragment_name);
                Glide.with(mContext).load(dataBean.getLogoImgUrl()).into(img);
                name.setText("恭喜你获得一个Logo");
            } else {
                ToastUtil.showToast(this, "很遗憾，宝箱里什么都没有");
            }

        }
    }

    //获取游戏URL回调
    IApiCallBack gameUrlCallBack = new IApiCallBack() {
        @Override
        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
            if (errorCode == 1) {
                try {
                    // The data field holds the game URL, kept in url for the reload after
                    // beginGame. This first load has no game id, so onPageFinished does not start
                    // the timer. If data is missing, the exception is printed and no start dialog
                    // appears.
                    url = response.getString("data");
                    load(url);//获取到游戏连接，加载游戏
                    initDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 获取游戏次数回调
    IApiCallBack SurplusGameNumCallBack = new IApiCallBack() {
        @Override
        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
            if (errorCode == 1) {
                try {
                    int surplusNum = response.getInt("data");
                    // Only a negative count ends the screen, so zero still starts a game. A count
                    // of 2 shows the remaining chances, begins the game and closes the start
                    // dialog.
                    if (surplusNum < 0) {//本日游戏次数已完，无法游戏
                        ToastUtil.showToast(mContext, "已经没有次数了！请明日再来哟");
                        finish();
                    } else {
                        ToastUtil.showToast(mContext, "还剩" + surplusNum + "次机会！");
                        beginGame();
                        // beginGamedialog exists here because this callback only follows a click
                        // inside it.
                        beginGamedialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    //开始游戏回调
    IApiCallBack beginGameCallBack = new IApiCallBack() {
        @Override
        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
            if (errorCode == 1) {
                beginGameBean = GsonUtil.getInstance().fromJson(response.toString(), BeginGameBean.class);
                // A non-empty gameId unlocks getBoxPrize, stopGame and the timer start in
                // onPageFinished. gameTime is in seconds, since the Handler multiplies it by 1000.
                gameId = beginGameBean.getData().getGameId();
                gameTime = beginGameBean.getData().getGameTime();
                // Reloading the same URL now that gameId is set makes onPageFinished start the
                // countdown.
                load(url);
            }
        }
    };
    //结束游戏回调
    IApiCallBack stopGameCallBack = new IApiCallBack() {
        @Override
        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {

            // Hides the countdown whatever the errorCode, after stopGame has already called
            // finish.
            rlCountdownView.setVisibility(View.GONE);
        }
    };
    //加载URL
    private void load(String url) {
        // Clearing the back/forward list first leaves the WebView with no earlier entries behind
        // this load.
        mWebView.clearHistory();
        mWebView.loadUrl(url);
    }

    private void initDialog() {
        // Runs on every successful URL fetch, so a reload creates fresh dialogs. Outside touches
        // are ignored, so the start dialog is left only through its buttons.
        beginGamedialog = new AlertDialog.Builder(context).create();
        beginGamedialog.setCanceledOnTouchOutside(false);
        beginGamedialog.show();
        Window beginGameWindow = beginGamedialog.getWindow();
        beginGameWindow.setContentView(R.layout.dialog_begin_panorama_game);
        beginGameWindow.setBackgroundDrawable(new BitmapDrawable());
        beginGameWindow.findViewById(R.id.bt_begin_game).setOnClickListener(this);
        beginGameWindow.findViewById(R.id.ly_GameRule).setOnClickListener(this);
        beginGameWindow.findViewById(R.id.ly_GameShare).setOnClickListener(this);
        beginGameWindow.findViewById(R.id.iv_close).setOnClickListener(this);
        boxLogoDialog = new AlertDialog.Builder(context).create();
        boxLogoDialog.setCanceledOnTouchOutside(false);
    }

    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p/>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 毫秒
         *                          <p/>
         *                          例如：countDownInterval=1000 表示每1000毫秒调用一次onTick
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//倒计时完毕的操作
            tv_timeGame.setText("0");
            rlCountdownView.setVisibility(View.GONE);//隐藏掉倒计时
            ToastUtil.showToast(mContext, "游戏结束！");
            mc.cancel();
            //在此处执行结束游戏
            stopGame();

        }

        @Override
        public void onTick(long millisUntilFinished) {//表示 间隔 毫秒数 调用一次

            android.util.Log.i("MainActivity", millisUntilFinished + "");

            tv_timeGame.setText(millisUntilFinished / 1000 + "");
        }
    }


    /**
     * The countdown the game uses, created in the Handler with gameTime seconds and a one-second
     * interval.
     */
    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p/>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 毫秒
         *                          <p/>
         *                          例如：countDownInterval=1000 表示每1000毫秒调用一次onTick
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发

            tv_timeGame.setText("0");
            // Reaching zero ends the game on the server and moves to the game-over screen.
            stopGame();//在此处执行结束游戏

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程中

            // Shows whole seconds left, rounded down: 59400 ms shows 59.
            tv_timeGame.setText(millisUntilFinished / 1000 + "");
        }
    }


    @OnClick(R.id.bt_reload)
    void click(View v) {
        // Bound to the reload button by the view binder; reloading restarts from fetching the game
        // URL.
        switch (v.getId()) {
            case R.id.bt_reload:
                initData();
                break;
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is required because the page reports game events through the alerts handled
        // below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        //UserAgent
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + " iletao");
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //根据 dpi 计算出webview 应该放大的比例
        //这里是当webview加载的页面大小能充满整个屏幕，并按比例自适应。显示完整。
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // 120, 160, 240, 320 and 213 are the standard low, medium, high, extra-high and TV density
        // values. 120 zooms CLOSE, 160 and any unlisted density zoom MEDIUM, and the rest zoom
        // FAR.
        if (mDensity == 240) {   // 设置 webview 加载页面的默认放大的比例
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 320) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 213) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes mContext to page scripts under the name android, only on API 17 and up,
            // where only methods annotated with JavascriptInterface are reachable.
            mWebView.addJavascriptInterface(mContext, "android");// 设置js监听
        }
        mWebView.requestFocus();// 支持获取手势焦点
        DisplayMetrics metric = null;
        if (metric == null) {
            metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
        }
        int screenWidth = metric.widthPixels;
        // Scales the page as if laid out 320 pixels wide: a 1080-pixel screen gives 1080 / 320 *
        // 100 = 337.5, passed as 337 percent.
        float initialScale = (screenWidth / 320.0f) * 100;
        mWebView.setInitialScale((int) initialScale);// webview显示比例
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Markers are checked in this order, so a message containing several takes the
                // first matching branch. Each handled alert is cancelled and returns true so no
                // alert dialog appears, and other messages get the default behaviour.
                if (message.contains("gaode_button")) {
                    IntentUtil.startActivity(PanoramaGameActivity.this, MainActivity.class);
                    result.cancel();
                    return true;
                } else if (message.contains("tomall_")) {
                    // Everything after the first underscore is the store id, so tomall_42 gives
                    // 42.
                    String storeId = message.substring(message.indexOf("_") + 1);// 截取商圈，获得storeId
                    Bundle bundle = new Bundle();
                    String h5url = BuildConfig.SERVER + "/appweb/html/shop/shop_detail.html?storeId="
                            + storeId;
                    bundle.putString("url", h5url);
                    IntentUtil.startActivity(PanoramaGameActivity.this,
                            SpecialBrowserActivity.class, bundle);
                    result.cancel();
                    return true;
                } else if (message.contains("box")) {
                    //当存有“box”时，为开宝箱指令。截取"_"号后面的数字。
                    String hotPointId = message.substring(message.indexOf("_") + 1);
                    getBoxPrize(hotPointId);
                    result.cancel();
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and maps straight onto the bar.
                progressBar.setProgress(newProgress);
            }
        });

    }

    /**
     * 設置webclient 觸發事件
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Logs each navigation and returns the default result, so the WebView loads the URL
            // itself.
            LogUtil.showLog("loading:" + url);

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);// 加载完毕隐藏progress
            rlLoadErro.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            // The timer starts once per activity and only after a game id exists. The load before
            // the game begins does not start it, and later page loads do not restart it.
            if (mc == null && !TextUtils.isEmpty(gameId))
                mHandler.handleMessage(mHandler.obtainMessage(1));//开始计时

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The WebView stays hidden while loading, with the progress bar reset to 0, until
            // onPageFinished reveals it.
            progressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示progress
            progressBar.setProgress(0);
            rlLoadErro.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows the error panel whose reload button re-runs initData.
            rlLoadErro.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * What 1 restarts the countdown, cancelling any running one, and what 2 only cancels it. Every
     * caller shown invokes handleMessage directly rather than posting, so these run immediately on
     * the caller's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://初始化，开始计时
                    if (mc != null) {
                        mc.cancel();
                    }
                    // Converts seconds to milliseconds: a gameTime of 60 becomes 60000, ticking
                    // every 1000 ms.
                    mc = new MyCount(gameTime * 1000, 1000);
                    mc.start();
                    rlCountdownView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (mc != null) {
                        mc.cancel();
                    }
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key asks for confirmation through the same dialog as the title-bar back
            // button.
            DialogBack();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.bt_begin_game:
                // Without a role the user is sent to log in and the start dialog stays open. With
                // one, the play count is fetched and its callback decides whether to begin.
                if (BaseApplication.getRole() == null) {
                    // 未登陆
                    IntentUtil.startActivity(this, LoginActivity.class);
                } else {
                    getNum();
                    //在此处获取游戏次数,成功则启动游戏
                }
                break;
            case R.id.ly_GameRule:
                //游戏规则
                IntentUtil.startActivity(this, GameRuleActivity.class);
                break;
            case R.id.ly_GameShare:
                //游戏分享
                android.util.Log.d(VolleySingleton.TAG, "onClick: 被点击了！！！！！！！！！！！！！！");
                // Sets a shared static value on the application before opening the share screen;
                // bt_share below uses the same value and extras.
                BaseApplication.sendGoldType = 6003;
                Intent intent = new Intent(mContext,
                        SharePopup.class);

                Bundle data = new Bundle();
                data.putString("title", "020 智趣商圈");
                data.putString("content","i美乐淘 乐淘万家资讯 全景电商,手机摇一摇,摇优惠!" );
                data.putString("url", BuildConfig.SERVER + "/appweb/html/download/download.html");
                intent.putExtras(data);
                startActivity(intent);
                break;
            case R.id.bt_ok:
                // Closes only the logo dialog, so the game and its timer keep running.
                boxLogoDialog.dismiss();
                break;
            case R.id.img_return:
                boxLogoDialog.dismiss();
                // Stops the timer, closes this screen and opens a new instance, which repeats the
                // whole flow from fetching the game URL.
                mHandler.handleMessage(mHandler.obtainMessage(2));//停止计时
                finish();
                IntentUtil.startActivity(this, PanoramaGameActivity.class);
                break;
            case R.id.bt_to_view:
                // Opens the prize history and closes the game screen.
                IntentUtil.startActivity(this, PrizeHistoryActivity.class);
                finish();
                break;
            case R.id.bt_share:
                android.util.Log.d(VolleySingleton.TAG, "onClick: 被点击了！！！！！！！！！！！！！！");
                BaseApplication.sendGoldType = 6003;
                Intent intent1 = new Intent(mContext,
                        SharePopup.class);

                Bundle data1 = new Bundle();
                data1.putString("title", "020 智趣商圈");
                data1.putString("content","i美乐淘 乐淘万家资讯 全景电商,手机摇一摇,摇优惠!" );
                data1.putString("url", BuildConfig.SERVER + "/appweb/html/download/download.html");
                intent1.putExtras(data1);
                startActivity(intent1);
                break;
            case R.id.title_bar_back:
                // No break follows, so control falls into default, which only breaks.
                DialogBack();
            default:
                break;
        }
    }


    private void DialogBack() {
        // A new dialog is built on every back press or title-bar tap, and both of its buttons
        // share listener.
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        isExit.setTitle("系统提示");
        isExit.setMessage("确定要退出游戏吗？");
        isExit.setButton("确定", listener);
        isExit.setButton2("取消", listener);
        isExit.show();
    }

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出游戏
                    // finish and the timer cancel run in this same call, so the countdown stops
                    // before the activity is destroyed.
                    finish();

                    mHandler.handleMessage(mHandler.obtainMessage(2));//停止计时
                    break;
                case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    break;
                default:
                    break;
            }
        }
    };


}
