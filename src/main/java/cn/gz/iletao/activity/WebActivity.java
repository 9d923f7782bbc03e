/*
 * Shows a web page in a WebView under a custom toolbar, taking the page address and title from
 * intent extras. Loads go through loadurl, which creates a progress dialog and asks for
 * confirmation when not on Wi-Fi. The handler shows that dialog on message 0 and hides it on
 * message 1, and page progress reaching 100 sends the hide. The chrome client swaps the WebView
 * for a full-screen custom view and back, and turns JavaScript alerts into toasts. Page script can
 * call a product-opening bridge named jsObj.
 */
package cn.gz.iletao.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.utils.NetworkUtil;
import cn.gz.iletao.view.MyWebViewDownLoadListener;

public class WebActivity extends LeYaoBaseActivity implements View.OnClickListener {

    @Bind(R.id.webView)
    WebView wv;

    private String url;
    private Handler handler;
    private ProgressDialog pd;
    private View myView;
    private WebChromeClient.CustomViewCallback myCallback = null;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.stub)
    View stub;
    @Bind(R.id.tv_net_error)
    TextView tvNetError;

    @Bind(R.id.toolbar1)
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        ButterKnife.bind(this);
        // The toolbar is installed before any setupTitle call; the app-name title set next is
        // replaced below by the intent's title or a fixed fallback.
        setupToolbar(true);
        setupTitle(getString(R.string.app_name));

        // Created before init and loadurl, which both post to it: what 0 shows the current
        // progress dialog and what 1 hides it.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // 当前线程处于中断状态时不处理
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        case 0:
                            pd.show();
                            break;
                        case 1:
                            pd.hide();
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };
        Intent intent = getIntent();
        // url stays null unless the "url_page_id" extra is non-empty; with no url the error text
        // replaces the WebView and nothing is loaded.
        if (!TextUtils.isEmpty(intent.getStringExtra("url_page_id")))
            url = intent.getStringExtra("url_page_id");
        if (!TextUtils.isEmpty(intent.getStringExtra("url_title"))) {
            setupTitle(intent.getStringExtra("url_title"));
        } else {
            setupTitle("i乐美播");
        }

        Log.e(TAG, "url: " + url + "title:" + intent.getStringExtra(""));
        init();
        if (TextUtils.isEmpty(url)) {
            tvNetError.setVisibility(View.VISIBLE);
            wv.setVisibility(View.GONE);
        } else {
            loadurl(url);
        }
    }

    private void setupTitle(CharSequence title) {
        toolbarTitle.setText(title);
        // A title containing 商圈 or 直播 hides the stub view; other titles leave its visibility as it
        // is.
        if (title.toString().contains("商圈") || title.toString().contains("直播")) {
            stub.setVisibility(View.GONE);
        }
    }

    private void setupToolbar(boolean homeIconVisible) {
        // An existing support action bar is kept and the toolbar is installed only when none is
        // set; the built-in title is hidden because toolbarTitle shows it.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeIconVisible);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    public void init() {

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.requestFocus();
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        wv.setDownloadListener(new MyWebViewDownLoadListener(this));
        // Every navigation, link clicks included, goes through loadurl, so each one gets a new
        // progress dialog and the Wi-Fi check; returning true tells the WebView the app handled
        // it.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadurl(url);
                return true;
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // If a callback is already held, this request only releases that callback and
                // swaps nothing in. Otherwise the custom view replaces the WebView in its parent
                // and is kept with its callback for onHideCustomView.
                setFullScreen();
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                } else {
                    ViewGroup parent = (ViewGroup) wv.getParent();
                    parent.removeView(wv);
                    parent.addView(view);
                    myView = view;
                    myCallback = callback;
                }
            }

            @Override
            public void onHideCustomView() {
                // Reverses onShowCustomView only while a custom view is showing: leaves full
                // screen, releases the callback, then puts the WebView back into the custom view's
                // parent.
                if (myView != null) {
                    cancelFullScreen();
                    if (myCallback != null) {
                        myCallback.onCustomViewHidden();
                        myCallback = null;
                    }
                    ViewGroup parent = (ViewGroup) myView.getParent();
                    parent.removeView(myView);
                    parent.addView(wv);
                    myView = null;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // A finished load hides the progress dialog through message 1.
                if (progress == 100) {
                    handler.sendEmptyMessage(1);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // 在这里写回调的动作，message为web发来的消息
                OverallViewTabClick(message);
                // Confirming lets the page's alert() return, and returning true suppresses the
                // WebView's own dialog, so the message appears only as a toast.
                result.confirm();
                return true;
            }
        });
        // Exposes JavascriptHandler to page script as the global jsObj; on newer Android versions
        // only its @JavascriptInterface methods can be called.
        wv.addJavascriptInterface(new JavascriptHandler(), "jsObj");

    }

    private void cancelFullScreen() {
        // setFlags changes only the bits inside the mask FLAG_FULLSCREEN, and
        // FLAG_FORCE_NOT_FULLSCREEN lies outside it, so the net effect is clearing
        // FLAG_FULLSCREEN; the screen is then locked to portrait and the action bar shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back walks the WebView history first and finishes the activity only when there is no
        // page to go back to; other keys get default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
            wv.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void loadurl(final String url) {
        // Each call replaces pd with a new dialog, and the handler acts on whichever dialog pd
        // holds when the message runs.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("数据载入中，请稍候！");
        handler.sendEmptyMessage(0);
        // Off Wi-Fi, message 1 is queued right after message 0, so the spinner is hidden while the
        // user decides. Only the positive button shows it again and loads the page; cancel leaves
        // the page unloaded.
        if (!NetworkUtil.isWifiConnected()) {
            handler.sendEmptyMessage(1);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("当前未连接WIFI,可能会消耗大额流量，确认继续？");
            builder.setTitle("提醒");
            builder.setPositiveButton("任性", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.sendEmptyMessage(0);
                    wv.loadUrl(url);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            wv.loadUrl(url);
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes the activity; the method returns false for every item, so no
        // selection is reported as consumed here.
        if (item.getItemId() == android.R.id.home) {
            back();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity is being destroyed.
        wv.destroy();
        wv.setVisibility(View.VISIBLE);
        tvNetError.setVisibility(View.GONE);
    }

    private void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Bridge object registered as jsObj; page script calls onClickProduct with a product sort id.
     */
    class JavascriptHandler {

        @JavascriptInterface
        /**
         * 打开产品详情界面
         */
        public void onClickProduct(String productSortId) {
            Toast.makeText(WebActivity.this, "我收到了点击事件", Toast.LENGTH_SHORT).show();
            // Starts a fixed component in the app's own package with the id as the "productSortId"
            // extra; any exception from the launch, such as the component not being found, is
            // shown as a toast instead of propagating.
            try {
                Intent intent = new Intent();
                intent.putExtra("productSortId", productSortId);
                ComponentName comp = new ComponentName("cn.gz.iletao", "cn.gz.iletao.ui.SpecialBrowserActivity");
                intent.setComponent(comp);
                intent.setAction("android.intent.action.LAUNCHER");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getContext(), "请检查您的i乐淘app是否为最新版", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds an anonymous object whose onClickProduct does the same launch as JavascriptHandler's
     * and returns it as a plain Object.
     */
    private Object getHtmlObject() {
        Object insertObj = new Object() {
            @SuppressWarnings("unused")
            public void onClickProduct(String productSortId) {
                Toast.makeText(WebActivity.this, "我收到了点击事件", Toast.LENGTH_SHORT).show();
                try {
                    Intent intent = new Intent();
                    intent.putExtra("productSortId", productSortId);
                    ComponentName comp = new ComponentName("cn.gz.iletao", "cn.gz.iletao.ui.SpecialBrowserActivity");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.LAUNCHER");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "请检查您的i乐淘app是否为最新版", Toast.LENGTH_SHORT).show();
                }
            }
        };
        return insertObj;
    }

    /**
     * web事件处理入口
     *
     * @param str 事件字符串
     */
    public void OverallViewTabClick(String str) {
        // Receives each JavaScript alert message from onJsAlert and shows it as a short toast.
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }

}
