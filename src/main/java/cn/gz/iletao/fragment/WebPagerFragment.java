/*
 * Runs one WebView on a fixed page, with a progress bar while it loads and a reload text in place
 * of the page after an error. The pageLoaded flag splits navigation in two phases: until
 * onPageFinished the WebView follows every URL itself, and after that http and https links leave
 * for SpecialBrowserActivity while other schemes are dropped. The WebView follows the fragment's
 * pause and resume and is destroyed with its view.
 */
package cn.gz.iletao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseFragment;
import cn.gz.iletao.data.URLHelper;
import cn.gz.iletao.ui.SpecialBrowserActivity;

/**
 * ContainerActivity 的网页标签页（第 2 页，FULL_MAP_PAGE）：在 WebView 中显示 H5 首页。
 * 页面加载完成后，页面内点击的链接交给 SpecialBrowserActivity 打开，与应用内其他 H5 入口一致。
 */
public class WebPagerFragment extends BaseFragment {
	/** 本页显示的 H5 地址（H5 站点 appweb 下的首页）。 */
	public static final String PAGE_URL = URLHelper.CENTER_PERSON_ORDER_URL + "/html/index.html";

	private WebView webView;
	private ProgressBar progressBar;
	private TextView reload;
	/** 首个页面（含其重定向）加载完成前，WebView 自己跟随跳转。 */
	private boolean pageLoaded = false;

	public static Fragment newInstance() {
		return new WebPagerFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_web_pager, container, false);
		initView(v);
		return v;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView(View v) {
		webView = (WebView) v.findViewById(R.id.web_pager_webview);
		progressBar = (ProgressBar) v.findViewById(R.id.web_pager_progress);
		reload = (TextView) v.findViewById(R.id.web_pager_reload);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Keeps the system user agent and appends " iletao" to it, rather than replacing it.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " iletao");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load the URL itself, which covers the first
				// page and any redirect before it finishes.
				if (!pageLoaded) {
					return false;
				}
				// Other schemes, such as tel: or mailto:, skip this block and still return true,
				// so nothing happens for them.
				if (url.startsWith("http://") || url.startsWith("https://")) {
					Bundle bundle = new Bundle();
					bundle.putString(SpecialBrowserActivity.URL, url);
					Intent intent = new Intent(getActivity(), SpecialBrowserActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				// True keeps the current page in place, so the H5 home stays as it was behind the
				// opened browser.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				pageLoaded = true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// INVISIBLE rather than GONE keeps the WebView's space in the layout while the
				// reload text is shown instead.
				webView.setVisibility(View.INVISIBLE);
				reload.setVisibility(View.VISIBLE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar takes the 0 to 100 progress value directly; onPageFinished hides it
				// again.
				progressBar.setProgress(newProgress);
			}
		});
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load();
			}
		});
		load();
	}

	private void load() {
		// Reset first, so the reloaded page and its redirects are again followed inside the
		// WebView rather than handed to the browser activity.
		pageLoaded = false;
		reload.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(PAGE_URL);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			// Resumes the WebView's work with the fragment; webView is null once the view has been
			// destroyed.
			webView.onResume();
		}
	}

	@Override
	public void onPause() {
		if (webView != null) {
			// Paused before super.onPause, mirroring the resume order.
			webView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		if (webView != null) {
			// Stops the load before destroy, and the field is cleared so onResume and onPause skip
			// it if they run afterwards.
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		super.onDestroyView();
	}
}
