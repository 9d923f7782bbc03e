/*
 * Shows one business-area page in a WebView and provides initWebView, the WebView setup that
 * AreaSellWebViewPagerActivity also uses. onCreate sets up the WebView with the layout's progress
 * bar and loads the "url" extra. After the first page has finished loading, the WebViewClient
 * sends tapped http and https links to SpecialBrowserActivity and drops every other scheme.
 * onDestroy destroys the WebView.
 */
package cn.gz.iletao.ui.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.ui.SpecialBrowserActivity;

/**
 * 附近商圈页：首页“附近商圈”翻页中点击某个商圈时打开，extra "url" 为该商圈的展示页，在 WebView 中显示。
 * 页面内点击的链接交给 SpecialBrowserActivity 打开。
 */
public class DistrctWebPagerActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distrct_web_pager);
        findViewById(R.id.distrct_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.distrct_web_webview);
        initWebView(this, webView, (ProgressBar) findViewById(R.id.distrct_web_progress));
        String url = getIntent().getStringExtra("url");
        // With no url extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Sets up a WebView that shows an area page: JavaScript on, the page fitted to the screen width,
     * and once the page has loaded, links tapped inside it open in SpecialBrowserActivity.
     *
     * @param progressBar shows the loading progress; may be null
     */
    @SuppressLint("SetJavaScriptEnabled")
    static void initWebView(final Activity activity, WebView webView, final ProgressBar progressBar) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode lays the page out at its own width, then
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom stays on, but no on-screen zoom buttons are shown.
        webSettings.setBuiltInZoomControls(false);
        // Keeps the system user agent and appends the token " iletao" to it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " iletao");
        webView.setWebViewClient(new WebViewClient() {
            /** Until the first page (and its redirects) has loaded, the WebView follows navigation itself. */
            private boolean pageLoaded = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself, so redirects before the
                // first onPageFinished stay inside it. The flag belongs to this client, so each
                // WebView has its own.
                if (!pageLoaded) {
                    return false;
                }
                // Links of other schemes, such as tel: or intent:, are neither launched nor
                // loaded, because true is still returned below.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Intent intent = new Intent(activity, SpecialBrowserActivity.class);
                    intent.putExtra(SpecialBrowserActivity.URL, url);
                    activity.startActivity(intent);
                }
                // true keeps this WebView on its loaded page for every intercepted navigation.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Never reset, so every navigation the page starts after its first load is
                // intercepted above.
                pageLoaded = true;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // Progress is tracked only when a bar was passed; the pager pages pass null.
        if (progressBar != null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // newProgress runs from 0 to 100.
                    progressBar.setProgress(newProgress);
                }
            });
        }
    }
}
