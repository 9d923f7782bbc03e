package cn.gz.iletao.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.api.SendFilesApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.UploadImageH5Bean;
import cn.gz.iletao.bean.UploadImageH5Response;
import cn.gz.iletao.bean.map.MapRecommendedGoodsBean;
import cn.gz.iletao.bean.map.MapRecommendedGoodsResponse;
import cn.gz.iletao.data.URLHelper;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.ui.action.FullVideoPlayerActivity;
import cn.gz.iletao.ui.login.LoginActivity;
import cn.gz.iletao.ui.pay.PayActivity;
import cn.gz.iletao.ui.setting.PersonaCenterActivity;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.KeyboardUtility;
import cn.gz.iletao.utils.LogUtil;
import cn.gz.iletao.utils.NetUtil;
import cn.gz.iletao.utils.ToastUtil;
import cn.gz.iletao.utils.image.ImagePagerActivity;
import cn.gz.iletao.utils.image.SelectPictureActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class SpecialBrowserActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra keys read in initView; a key that is absent leaves the matching field at its default.
	 */
	public static final String TITLE = "title";
	public final static String PAY_FORM = "payFrom";
	public static final String URL = "url";
	public static final String TYPE="type";
	public static final String PRODUCT_SORT_ID = "productSortId";
	public static final String STORE_ID = "storeId";
	public static final String RECHARGE_TYPE = "rechargeType";
	/**
	 * A value of 3 makes both back paths open MainActivity instead of walking the web history.
	 */
	private int type = 0;
	private String mTitle = "";
	private String url = "";
	private String productSortId = "";
	private String storeId = "";
	/**
	 * A value of 1 makes the on-screen back button open the personal center after a payment has
	 * set isShut.
	 */
	private int payFrom =0;
	private Intent intent;
	private LinearLayout back, finish, notNetworkLayout, shareLayout,imgLoadEmptyLayout;
	private Button notNetwork,imgLoadEmpty;
	private ProgressBar hpb;
	private WebView webView;
	private TextView title;
	private PopupWindow morePopup;
	/**
	 * callback holds the JavaScript function name from the latest bridge request that expects a
	 * reply; each such command overwrites it, so a second request sent before the first is
	 * answered takes over the reply. loadUrl is the last URL navigated to and is what the retry
	 * buttons reload; loadName keeps the last accepted page title.
	 */
	private String telephone,callback = "",loadUrl = "",loadName = "";
	private RelativeLayout titleLayout;
	private Bundle bundle;
	private View myView = null;
	/**
	 * The fullscreen view and its callback handed over by onShowCustomView; while myView is
	 * non-null the WebView is detached from its parent.
	 */
	private WebChromeClient.CustomViewCallback myCallback = null;
	private WebChromeClient chromeClient = null;
	private ProgressDialog dialog;
	/**
	 * Camera output target and the file that saveBitmap overwrites; it must be set before any
	 * picture result is processed.
	 */
	private File photoFile;
	private BaseApplication application;
	/**
	 * Request codes that route each result in onActivityResult.
	 */
	private static final int FROM_TUKU = 1;
	private static final int FROM_CAMERA = 2;
	private static final int FROM_JIANQIE = 3;
	private static final int GOTOSELECTPICTURE = 4;
	private static final int GOTO_LOGIN = 5;
	private static final int GOTO_PAY = 6;
	private static final String IMAGE_FILE_NAME = "ILeTao";
	/**
	 * sendFile is the batch for the next upload and is replaced for each new selection; files
	 * keeps every photo file this screen creates so onDestroy can delete them.
	 */
	private List<File> sendFile = new ArrayList<File>();
	private List<File> files = new ArrayList<File>();
	private List<String> list = null;
	/**
	 * urlMessage, allMap and h5map assemble the JSON reply for an upload: allMap is the outer
	 * object and each h5map is one image entry in urlMessage.
	 */
	private List<Map<String, Object>> urlMessage = null;
	/**
	 * Set to false by cmd 10009 and back to true by cmd 10010.
	 */
	private boolean isClose = true;
	/**
	 * Raised by onReceivedError so that the onPageFinished which follows an error keeps the empty
	 * layout; it is cleared once used.
	 */
	private boolean isLoadEmpty = false;
	private Map<String, Object> allMap, h5map;
	private String shareType = "";
	private String shareUrl = "";
	private String shareImageUrl = "";
	private String shareTitle = "";
	private String shareContent = "";
	private boolean isShut = false;//是否拦截充值成功后关闭的js并返回message
	/**
	 * A value of 1 replaces whatever URL was passed with the recharge page.
	 */
	private int rechargeType =0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run first because it fills url from the extras and configures the WebView
		// before anything is loaded.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_browser_activity);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initView();

		if (NetUtil.checkNetState(context)) {
			load(url);
		} else {
			// Offline at start: nothing is loaded, and the no-network button later retries with
			// loadUrl, which initView has already seeded.
			title.setText(mTitle);
			hpb.setVisibility(View.GONE);
			imgLoadEmptyLayout.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			notNetworkLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Each temporary photo file recorded in files is deleted here; files picked from the
		// gallery list go only into sendFile and are not removed.
		super.onDestroy();
		webView.freeMemory();
		webView.destroy();
		webView = null;
		if (files != null && files.size() > 0) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		// Each extra is read only when its key exists, so a missing key keeps the field default,
		// for example type 0 or an empty url.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(TITLE)) {
				mTitle = bundle.getString(TITLE);
			}
			if (bundle.containsKey(URL)) {
				url = bundle.getString(URL);
			}
			if(bundle.containsKey(TYPE)){
				type = bundle.getInt(TYPE);
			}
			if (bundle.containsKey(PRODUCT_SORT_ID)) {
				productSortId = bundle.getString(PRODUCT_SORT_ID);
			}
			if (bundle.containsKey(STORE_ID)) {
				storeId = bundle.getString(STORE_ID);
			}
			if(bundle.containsKey(PAY_FORM)){
				payFrom = bundle.getInt(PAY_FORM);
			}
			if(bundle.containsKey(RECHARGE_TYPE)){
				rechargeType = bundle.getInt(RECHARGE_TYPE);
			}
		}
		application = (BaseApplication) getApplicationContext();
		titleLayout = (RelativeLayout) findViewById(R.id.special_browser_titlelayout);
		title = (TextView) findViewById(R.id.special_browser_title);
		back = (LinearLayout) findViewById(R.id.special_browser_back);
		finish = (LinearLayout) findViewById(R.id.special_browser_finish);
		shareLayout = (LinearLayout) findViewById(R.id.special_browser_share);
		hpb = (ProgressBar) findViewById(R.id.special_browser_hpb);
		webView = (WebView) findViewById(R.id.special_browser_webview);
		imgLoadEmptyLayout = (LinearLayout) findViewById(R.id.special_browser_load_empty_layout);
		imgLoadEmpty = (Button) findViewById(R.id.special_browser_load_empty);
		notNetworkLayout = (LinearLayout) findViewById(R.id.special_browser_not_network_layout);
		notNetwork = (Button) findViewById(R.id.special_browser_not_network);
		// A store id replaces any passed URL with the shop detail page, passing the id as raw Gson
		// JSON in the query. Example: storeId "42" gives SERVER +
		// "/appweb/html/shop/shop_detail.html?data={"storeId":"42"}".
		if (!TextUtils.isEmpty(storeId)) {
			Map<String, Object> mapS = new HashMap<String, Object>();
			mapS.put("storeId", storeId);
			Gson gson = new Gson();
			String requestBody = gson.toJson(mapS);
			url =  BuildConfig.SERVER + "/appweb/html/shop/shop_detail.html?data=" + requestBody;
		}
		// This runs after the store branch, so rechargeType 1 wins even when a store id was also
		// given.
		if(rechargeType == 1){
			url = BuildConfig.SERVER + "/appweb/html/user/recharge.html";
			LogUtil.showLog(".....rechargeType......"+url);
		}
		// Seeds the retry target and title so that the retry buttons work before any navigation
		// happens.
		loadName = mTitle;
		loadUrl = url;
		back.setOnClickListener(this);
		finish.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		notNetwork.setOnClickListener(this);
		imgLoadEmpty.setOnClickListener(this);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists; load() clears the
		// cache before each normal URL so that fresh content is fetched.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setBlockNetworkImage(false);
		String ua = webSettings.getUserAgentString(); // 取得原来的User-Agent
		webSettings.setUserAgentString(ua + " iletao"); // 在原来的User-Agent尾部,加上自定义的User-Agent
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
		// Picks the default zoom from the density bucket: 240, 320 and 213 dpi use FAR, 160 uses
		// MEDIUM, 120 uses CLOSE and any other density falls back to MEDIUM.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mDensity = metrics.densityDpi;
		if (mDensity == 240) {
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
		// Exposes this activity to page scripts under the name "android", alongside the URL-scheme
		// bridge handled below.
		webView.addJavascriptInterface(this, "android");
		webView.requestFocus();
		// Scales a 320-unit-wide page to the screen width: screenWidth comes from BaseActivity, so
		// a 720 px screen gives 720 / 320 * 100 = 225 percent.
		float t = screenWidth / 320.0F * 100.0F;
		webView.setInitialScale((int) t);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			@SuppressLint("NewApi")
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				LogUtil.showLog(".....url......."+url);
				loadUrl = url;
				shareLayout.setVisibility(View.GONE);
				try {
					// Everything after "start.app?" is parsed as JSON with an int "cmd". A URL
					// without that marker throws an index error and a malformed object throws
					// JSONException, and the catch below swallows both. String fields are
					// URL-decoded one by one where needed.
					if (url.startsWith("iletaourl://")) {
						// iletaourl:/start.app?“参数”
						String jsonmessage = url.split("start.app\\?")[1];
						JSONObject jsonObject = new JSONObject(jsonmessage);
						int cmd = jsonObject.getInt("cmd");
						// Login request; the reply to callback is sent from the GOTO_LOGIN branch
						// of onActivityResult.
						if (cmd == 10001) {
							// callback name
							callback = jsonObject.getString("callback");
							LogUtil.showLog("......callback........" + callback);
							Intent intent = new Intent(context,LoginActivity.class);
							intent.putExtra("type", 2);
							startActivityForResult(intent, GOTO_LOGIN);

						} else if (cmd == 10002) {

						} else if (cmd == 30004) {
							// 视频开始
							JSONObject jsonStr = jsonObject.getJSONObject("jsonStr");
							// Reads roomNo from the nested jsonStr object and opens the
							// full-screen video player with it.
							String roomNo = jsonStr.getString("roomNo");
							Bundle bundle = new Bundle();
							bundle.putString("roomNo", roomNo);
							IntentUtil.startActivity(SpecialBrowserActivity.this,FullVideoPlayerActivity.class,bundle);

						} else if (cmd == 30002) {
							// call phone
							String jsonStr = jsonObject.getString("jsonStr");
							// jsonStr is split on ':' and the second piece is dialed, so "tel:123"
							// dials "123"; a string without a colon throws and is swallowed below.
							telephone = jsonStr.split(":")[1];
							call(telephone);

						} else if (cmd == 10007) {
							// jump 打開H5
							JSONObject json = jsonObject.getJSONObject("jsonStr");
							// Opens a fresh instance of this activity that receives only the url
							// extra, so its type, payFrom and rechargeType stay at their defaults.
							String string = json.getString("url");
							Bundle bundle = new Bundle();
							bundle.putString("url", string);
							IntentUtil.startActivity(SpecialBrowserActivity.this,SpecialBrowserActivity.class, bundle);

						} else if (cmd == 30001) {
							// 获取地理位置
							callback = jsonObject.getString("callback");
							Map<String, Double> mapS = new HashMap<String, Double>();
							if (BaseApplication.latLng != null) {
								mapS.put("longitude",BaseApplication.latLng.longitude);
								mapS.put("latitude", BaseApplication.latLng.latitude);
							}
							Gson gson = new Gson();
							String requestBody = gson.toJson(mapS);
							load("javascript:" + callback + "(" + requestBody+ ")");

						} else if (cmd == 10004) {
							// 首页地图功能商品分类的列表
							MapRecommendedGoodsResponse response = new MapRecommendedGoodsResponse();
							List<MapRecommendedGoodsBean> list = new ArrayList<MapRecommendedGoodsBean>();
							JSONArray jsonArray = jsonObject.getJSONArray("jsonStr");
							for (int i = 0; i < jsonArray.length(); i++) {
								MapRecommendedGoodsBean bean = new MapRecommendedGoodsBean();
								JSONObject json = (JSONObject) jsonArray.opt(i);
								bean.setCategoryId(json.getString("categoryId"));
								bean.setCategoryName(URLDecoder.decode(json.getString("categoryName"), "UTF-8"));
								bean.setCategoryLevel(json.getInt("categoryLevel"));
								bean.setCategoryIcon(json.getString("categoryIcon"));
								bean.setSelectedIcon(json.getString("selectedIcon"));
								list.add(bean);
							}
							response.setData(list);
							Gson gson = new Gson();
							// The launching intent is reused as the result intent, so its original
							// extras travel back together with "bean".
							intent = getIntent();
							bundle = new Bundle();
							bundle.putString("bean", gson.toJson(response));
							intent.putExtras(bundle);
							setResult(Activity.RESULT_OK, intent);
							finish();

						} else if (cmd == 10005) {
							// 选择图片上传
							callback = jsonObject.getString("callback");
							allMap = new HashMap<String, Object>();
							Intent intent = new Intent(context, SelectPictureActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("max", 9);
							bundle.putInt("has_check", 0);
							intent.putExtras(bundle);
							startActivityForResult(intent, GOTOSELECTPICTURE);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);

						} else if (cmd == 10008) {
							// 判断登录状态
							callback = jsonObject.getString("callback");
							// Always reports success; "data" is added only when a role exists, so
							// a page can treat a missing data field as logged out.
							Map<String, Object> mapS = new HashMap<String, Object>();
							mapS.put("success", true);
							if (BaseApplication.getRole() != null) {
								mapS.put("data", BaseApplication.getRole());
							}
							Gson gson = new Gson();
							String requestBody = gson.toJson(mapS);
							load("javascript:" + callback + "(" + requestBody+ ")");

						} else if (cmd == 10009) {
							isClose = false;

						} else if (cmd == 10010) {
							isClose = true;

						} else if (cmd == 10011) {
							// 支付
							callback = jsonObject.getString("callback");
							// Payment: productInfo is URL-decoded and the other fields are passed
							// as they are. The page gets its reply from the GOTO_PAY branch once
							// PayActivity returns.
							JSONObject json = jsonObject.getJSONObject("jsonStr");
							String productInfo = URLDecoder.decode(json.getString("productInfo"), "UTF-8");
							String orderId = json.getString("orderId");
							String orderNo = json.getString("orderNo");
							String storeId = json.getString("storeId");
							String salePrice = json.getString("salePrice");
							bundle = new Bundle();
							bundle.putString("productInfo", productInfo);
							bundle.putString("orderId", orderId);
							bundle.putString("orderNo", orderNo);
							bundle.putString("storeId", storeId);
							bundle.putString("salePrice", salePrice);
							Intent intent = new Intent(context,PayActivity.class);
							intent.putExtras(bundle);
							startActivityForResult(intent, GOTO_PAY,bundle);
						} else if (cmd == 10012) {
							// 预览图片
							JSONArray arrays = jsonObject.getJSONArray("jsonStr");
							if (arrays != null && arrays.length() > 0) {
								String[] urls = new String[arrays.length()];
								for (int i = 0; i < arrays.length(); i++) {
									urls[i]  = arrays.getString(i);
								}
								if (urls != null && urls.length >0) {
									Bundle bundle = new Bundle();
									bundle.putInt("image_index", 0);
									bundle.putStringArray("image_urls", urls);
									IntentUtil.startActivity(context,ImagePagerActivity.class, bundle);
								}
							}
						}else if(cmd == 10014){
							// 返回首页
							IntentUtil.startActivity(context,MainActivity.class);
						}else if(cmd == 10015){
						}else if (cmd == 10016){
							//h5强制收起键盘
							KeyboardUtility.closeKeyboard(context);
						}else if(cmd == 10017){
							//分享
							JSONObject json = jsonObject.getJSONObject("jsonStr");
							shareType = json.getString("type");
							shareUrl = json.getString("url");
							shareImageUrl = json.getString("imageUrl");
							shareTitle = URLDecoder.decode(json.getString("title"),"UTF-8");
							shareContent = URLDecoder.decode(json.getString("content"),"UTF-8");
							if(!TextUtils.isEmpty(shareType)){
								shareLayout.setVisibility(View.VISIBLE);
							}
						}else if(cmd == 10018){
							//address跳转地图
							JSONObject json = jsonObject.getJSONObject("jsonStr");
							double longitude = json.getDouble("longitude");
							double latitude = json.getDouble("latitude");
							String areaId = URLDecoder.decode(json.getString("areaId"),"UTF-8");
							if(longitude > 0 &&latitude > 0){
								Intent mIntent = new Intent(context,MainActivity.class);
								Bundle bundle = new Bundle();
								bundle.putDouble("siteLongitude", longitude);
								bundle.putDouble("siteLatitude", latitude);
								bundle.putBoolean("fromWebview", true);
								bundle.putString("areaId", areaId);
								mIntent.putExtras(bundle);
								startActivity(mIntent);
								finish();
								overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
							}
						}
					

					} else {
						// Non-bridge links load inside the same WebView rather than an external
						// browser.
						view.loadUrl(url);
					}
				} catch (Exception e) {
					// Any parse or decode failure is only logged; the URL is still consumed
					// because true is returned.
					e.printStackTrace();
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				hpb.setVisibility(View.GONE);
				if (isClose) {
				}
				if (NetUtil.checkNetState(context)) {
					if (TextUtils.isEmpty(loadUrl) || isLoadEmpty) {
						isLoadEmpty = false;
						webView.setVisibility(View.INVISIBLE);
						notNetworkLayout.setVisibility(View.GONE);
						imgLoadEmptyLayout.setVisibility(View.VISIBLE);
					} else {
						webView.setVisibility(View.VISIBLE);
						notNetworkLayout.setVisibility(View.GONE);
						imgLoadEmptyLayout.setVisibility(View.GONE);
					}
				} else {
					webView.setVisibility(View.INVISIBLE);
					title.setText(mTitle);
					notNetworkLayout.setVisibility(View.VISIBLE);
					imgLoadEmptyLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Resets to the loading state: progress visible, both error layouts hidden and the
				// web view shown.
				super.onPageStarted(view, url, favicon);
				LogUtil.showLog("loading:" + url);
				hpb.setVisibility(View.VISIBLE);
				imgLoadEmptyLayout.setVisibility(View.GONE);
				notNetworkLayout.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				if (NetUtil.checkNetState(context)) {
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Sets isLoadEmpty because onPageFinished still runs after an error and would
				// otherwise show the broken page again.
				super.onReceivedError(view, errorCode, description, failingUrl);
				title.setText(mTitle);
				isLoadEmpty = true;
				webView.setVisibility(View.INVISIBLE);
				hpb.setVisibility(View.GONE);
				notNetworkLayout.setVisibility(View.GONE);
				imgLoadEmptyLayout.setVisibility(View.VISIBLE);
			}
		});
		// Downloads are handed to APKDownloadService, which receives the raw Content-Disposition
		// value as its name.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
			    Intent intent = new Intent(context, APKDownloadService.class);
			    intent.putExtra("downloadUrl", url);
			    intent.putExtra("apkName", contentDisposition);
			    context.startService(intent);
			}
		});
		// Kept in a field so that onBackPressed can call onHideCustomView directly to leave
		// fullscreen.
		chromeClient = new MyChromeClient();
		webView.setWebChromeClient(chromeClient);
	}

	private void call(String telephone) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		Uri uri = Uri.parse("tel:" + telephone);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.special_browser_back){
			if(type ==3){
				intent = new Intent(context,MainActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}else if(isShut){
				if(payFrom == 1){
					IntentUtil.startActivity(context, PersonaCenterActivity.class);
				}
				finish();
                overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out); 
			}else{
				onBackPressed();
			}
		}else if(v.getId() == R.id.special_browser_finish){
			finish();
            overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out); 
		}else if(v.getId() == R.id.special_browser_share){
			// shareType must be numeric text, because it is parsed into the application field that
			// the share screen reads; the button is only visible when shareType is non-empty.
			BaseApplication.sendGoldType = Integer.valueOf(shareType);
			Intent intent = new Intent(context,SharePopup.class);
			Bundle data = new Bundle();
			data.putString("title", shareTitle);
			data.putString("content",shareContent);
			data.putString("url", shareUrl);
			data.putString("imageUrl", shareImageUrl);
			intent.putExtras(data);
			startActivity(intent);
		}else if(v.getId() == R.id.special_browser_load_empty){
			if(NetUtil.checkNetState(context)){
				// Both retry buttons reload loadUrl, the last URL navigated to; the title stays
				// blank until onReceivedTitle fills it.
				title.setText("");
				imgLoadEmptyLayout.setVisibility(View.GONE);
				load(loadUrl);
			}else{
				ToastUtil.showToast(context,"加载失败,请重新加载!");
			}
		}else if(v.getId() == R.id.special_browser_not_network){
			if(NetUtil.checkNetState(context)){
				title.setText("");
				notNetworkLayout.setVisibility(View.GONE);
				load(loadUrl);
			}else{
				ToastUtil.showToast(context,"网络连接失败,请检查网络!"); 
			}
		}
	}

	private void load(String url) {
		// Normal URLs clear history and cache, so each top-level load starts fresh and back cannot
		// reach earlier pages. javascript: URLs run in the current page and must not clear it, or
		// the page waiting for a reply would lose its state.
		if (!url.startsWith("javascript:")) {
			webView.clearHistory();
			webView.clearCache(true);
		}
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Order matters: fullscreen video is closed first, then web history is walked, and only
		// then is the activity finished.
		if (myView != null) {
			chromeClient.onHideCustomView();
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else{
			super.onBackPressed();
		}
		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}

	private void setFullScreen() {
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Hiding the title bar, together with the status bar flag and landscape orientation, gives
		// the video the whole screen.
		titleLayout.setVisibility(View.GONE);
	}

	private void cancelFullScreen() {
		// 显示状态栏
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		titleLayout.setVisibility(View.VISIBLE);
	}

	public class MyChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

			// Fullscreen is applied before the check below, so it also takes effect when an
			// existing custom view is dismissed instead of shown.
			setFullScreen();

			// When a custom view is already showing, it is reported hidden and the new view is not
			// attached.
			if (myCallback != null) {
				myCallback.onCustomViewHidden();
				myCallback = null;
				return;
			}

			// The WebView is swapped out of its parent for the video view; onHideCustomView
			// reverses the swap.
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			parent.addView(view);
			myView = view;
			myCallback = callback;
		}

		@Override
		public void onProgressChanged(android.webkit.WebView view,
				int newProgress) {
			// Progress is mirrored into the bar, which hides at 100 and reappears for any lower
			// value.
			hpb.setProgress(newProgress);
			if (100 == newProgress) {
				hpb.setVisibility(View.GONE);
			} else {
				hpb.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView() {
			// Only acts while a custom view is attached, so calling it twice is harmless.
			if (myView != null) {
				cancelFullScreen();

				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
				}

				ViewGroup parent = (ViewGroup) myView.getParent();
				parent.removeView(myView);
				parent.addView(webView);
				myView = null;
			}
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Error page titles are ignored. Other titles are stored in loadName and shown unless
			// they contain both "html" and "/". For example, "shop.html" is shown but
			// "/a/shop.html" is not.
			if (!title.contains("404 Not Found")
					&& !title.equals("找不到网页")) {
				loadName = title;
				if (!title.contains("html") || !title.contains("/")) {
					SpecialBrowserActivity.this.title.setText(title);
				}
			}
		}
	}

	private void showSharePopupWindow(View v) {
		// The popup is built once and reused on later calls. Share starts only when a share type
		// is set, and the popup is dismissed in every case.
		if (morePopup == null) {
			LayoutInflater popupInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = popupInflater.inflate(R.layout.main_more_popupwindow,null);
			TextView share = (TextView) view.findViewById(R.id.main_more_share);
			TextView collection = (TextView) view.findViewById(R.id.main_more_collection);
			TextView tvs = (TextView) view.findViewById(R.id.main_more_tvs);
			TextView scan = (TextView) view.findViewById(R.id.main_more_scan);
			tvs.setVisibility(View.GONE);
			share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//分享
						if (!TextUtils.isEmpty(shareType)) {
							BaseApplication.sendGoldType = Integer.valueOf(shareType);
							Intent intent = new Intent(context, SharePopup.class);
							Bundle data = new Bundle();
							data.putString("title", shareTitle);
							data.putString("content", shareContent);
							data.putString("url", shareUrl);
							data.putString("imageUrl", shareImageUrl);
							intent.putExtras(data);
							startActivity(intent);
						}
					morePopup.dismiss();
				}
			});
			scan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 扫一扫
					IntentUtil.startActivity(context,ScanActivity.class);
					morePopup.dismiss();
				}
			});
			morePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			morePopup.setAnimationStyle(R.style.Animation_right);
			morePopup.setFocusable(true);
			morePopup.setOutsideTouchable(true);

			// A background drawable is set so that outside touches can dismiss the popup on older
			// platform versions.
			morePopup.setBackgroundDrawable(new BitmapDrawable());
		}
		morePopup.showAsDropDown(v, -10, 0);
	}

	private void uploadFiles() {
		// The progress dialog can be cancelled by the user, while the upload continues in the
		// background.
		dialog = ProgressDialog.show(context, null, "图片上传中....", false, true);
		SendFilesApi.uploadFiles(context, URLHelper.UPLOAD_FILE_FOR_H5_URL,
				sendFile, new IApiCallBack() {

					@Override
					public void onGetResult(String requestUrl, String cmd,
							JSONObject response, int errorCode) {
						dialog.dismiss();
						// errorCode 1 means the request went through. A reply
						// {"success":true,"data":[{"imgId":..,"imgUrl":..}]} is then sent to
						// callback only when the server reports success with at least one image;
						// any other response sends nothing to the page.
						if (errorCode == 1) {
							Type type = new TypeToken<UploadImageH5Response>() {
							}.getType();
							Gson gson = new Gson();
							UploadImageH5Response imageresponse = gson.fromJson(
									response.toString(), type);
							if (imageresponse.getSuccess()
									&& imageresponse.getData() != null
									&& imageresponse.getData().size() > 0) {
								// allMap can be null when the upload did not start from cmd 10005.
								if (allMap == null) {
									allMap = new HashMap<String, Object>();
								}
								urlMessage = new ArrayList<Map<String, Object>>();
								for (int i = 0; i < imageresponse.getData()
										.size(); i++) {
									h5map = new HashMap<String, Object>();
									h5map.put("imgId", ((UploadImageH5Bean) imageresponse.getData()
											.get(i)).getId());
									h5map.put("imgUrl", ((UploadImageH5Bean) imageresponse.getData()
											.get(i)).getViewUrl());
									urlMessage.add(h5map);
								}
								allMap.put("success", true);
								allMap.put("data", urlMessage);
								String requestBody = gson.toJson(allMap);
								load("javascript:" + callback + "("
										+ requestBody + ")");
							}
						} else {
							// On failure only a toast is shown; the page callback gets no reply.
							ToastUtil.showToast(context, "图片上传失败,请重试!");
						}
					}
				});
	}

	private void showDialog() {

		new AlertDialog.Builder(context).setItems(new String[] { "拍照", "本地图片" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							final int which) {
						KeyboardUtility.closeKeyboard(context);
						// Each choice creates a new timestamp-named file in a folder on external
						// storage. sendFile is reduced to that single file, and the file is also
						// recorded in files so that onDestroy deletes it.
						File file = new File(Environment
								.getExternalStorageDirectory(), "/"
								+ IMAGE_FILE_NAME);
						if (!file.exists()) {
							file.mkdir();
						}
						photoFile = new File(file, (System
								.currentTimeMillis() + ".jpg"));
						sendFile.clear();
						sendFile.add(photoFile);
						files.add(photoFile);
						// The camera writes straight into photoFile; a gallery pick is re-encoded
						// into photoFile later by converuri.
						if (which == 0) {
							Intent intent = new Intent(
									"android.media.action.IMAGE_CAPTURE");
							intent.putExtra("orientation", 0);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(photoFile));
							startActivityForResult(intent, FROM_CAMERA);
						} else if (which == 1) {
							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_PICK);
							startActivityForResult(intent, FROM_TUKU);
						}
					}
				}).show();
	}

	private void startImagezoom(Uri uri) {
		// Requests a square 320 by 320 crop returned as a bitmap in the result extras ("data"),
		// which the FROM_JIANQIE branch saves.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, FROM_JIANQIE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled login, payment or picker never
		// answers the page callback.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri;
			Bitmap bm;
			switch (requestCode) {
			case FROM_CAMERA:
				// The camera image is decoded at reduced size and rewritten as PNG over the same
				// file before being uploaded.
				bm = loadBitmap(photoFile);
				saveBitmap(bm);
				uploadFiles();
				break;
			case FROM_JIANQIE:
				if (data != null) {
					Bitmap bitmap = (Bitmap) data.getExtras().getParcelable(
							"data");
					saveBitmap(bitmap);
					uploadFiles();
				}
				break;
			case FROM_TUKU:
				if (data != null) {
					uri = data.getData();
					converuri(uri);
					uploadFiles();
				}
				break;
			case GOTOSELECTPICTURE:
				// The selected paths replace the previous batch; an upload is started even when
				// nothing was selected.
				sendFile.clear();
				list = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						sendFile.add(new File(list.get(i)));
					}
				}
				uploadFiles();
				break;
			case GOTO_LOGIN:
				// Success is true only when the login result has "type" equal to 1; for example
				// {"success":true,"data":role} once the user has logged in.
				Map<String,Object> mapS = new HashMap<String, Object>();
				if(data!=null){
					bundle = data.getExtras();
					if(bundle.containsKey("type")){
						if(bundle.getInt("type")==1){
							mapS.put("success", true);
						}else{
							mapS.put("success", false);
						}
					}else{
						mapS.put("success", false);
					}
				}else{
					mapS.put("success", false);
				}
				if (BaseApplication.getRole() != null) {
					mapS.put("data", BaseApplication.getRole());
				}
				Gson gson = new Gson();
				String requestBody = gson.toJson(mapS);
				load("javascript:" + callback + "(" + requestBody+ ")");
				break;
			case GOTO_PAY:
				if(data!=null){
					bundle = data.getExtras();
					// The message is inserted unquoted as the JavaScript argument, so it must
					// already be a valid expression. It also sets isShut, which changes both back
					// paths to finish this screen.
					if(bundle.containsKey("message")){
						String backName = bundle.getString("message");
						if(!TextUtils.isEmpty(backName)){
							isShut = true;
							load("javascript:" + callback + "(" + backName+ ")");
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	public Bitmap loadBitmap(File file) {
		// Picks inSampleSize from the file size in 1 MiB steps: above 10 MiB gives 20, each lower
		// bracket drops by 2, and 1 MiB or less gives 1. For example a 3.5 MiB file gets 6, which
		// the decoder rounds down to a power of two, 4. The method returns null if decoding fails.
		Bitmap bt = null;
		try {
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			if (getFileSize(file) > 10 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 20;
			} else if (getFileSize(file) > 9 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 18;
			} else if (getFileSize(file) > 8 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 16;
			} else if (getFileSize(file) > 7 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 14;
			} else if (getFileSize(file) > 6 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 12;
			} else if (getFileSize(file) > 5 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 10;
			} else if (getFileSize(file) > 4 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 8;
			} else if (getFileSize(file) > 3 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 6;
			} else if (getFileSize(file) > 2 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 4;
			} else if (getFileSize(file) > 1 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 2;
			} else {
				bitmapOptions.inSampleSize = 1;
			}
			bt = BitmapFactory.decodeFile(file.getPath(), bitmapOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bt;
	}

	private Uri converuri(Uri uri) {
		// Uses the same size ladder as loadBitmap, with the size read from the MediaStore file
		// path, then decodes the content stream and rewrites it into photoFile. It returns the new
		// file URI, or the original URI if any step throws.
		try {
			InputStream is = context.getContentResolver()
					.openInputStream(uri);
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			if (getFileSize(uriToFile(uri)) > 10 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 20;
			} else if (getFileSize(uriToFile(uri)) > 9 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 18;
			} else if (getFileSize(uriToFile(uri)) > 8 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 16;
			} else if (getFileSize(uriToFile(uri)) > 7 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 14;
			} else if (getFileSize(uriToFile(uri)) > 6 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 12;
			} else if (getFileSize(uriToFile(uri)) > 5 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 10;
			} else if (getFileSize(uriToFile(uri)) > 4 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 8;
			} else if (getFileSize(uriToFile(uri)) > 3 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 6;
			} else if (getFileSize(uriToFile(uri)) > 2 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 4;
			} else if (getFileSize(uriToFile(uri)) > 1 * 1024 * 1024) {
				bitmapOptions.inSampleSize = 2;
			} else {
				bitmapOptions.inSampleSize = 1;
			}
			Bitmap bt = BitmapFactory.decodeStream(is, null, bitmapOptions);// 得到bitmap图片
			is.close();
			uri = saveBitmap(bt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri;

	}

	private Uri saveBitmap(Bitmap bitmap) {
		// Writes PNG, which ignores the quality value, into photoFile; the file URI is returned
		// even when writing failed.
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(photoFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return Uri.fromFile(photoFile);
	}

	private static long getFileSize(File f) throws Exception {
		// The size is taken from available() on a freshly opened stream. A missing file is created
		// empty and 0 is returned, which leads to inSampleSize 1.
		long size = 0;// 初始化文件大小
		if (f.exists()) {
			FileInputStream fis = new FileInputStream(f);
			size = fis.available();
		} else {
			f.createNewFile();
			Log.e("获取文件大小", "文件不存在!");
		}

		return size;
	}

	private File uriToFile(Uri uri) {
		// Resolves a content URI to a file path by reading the MediaStore DATA column of the first
		// row.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = context.getContentResolver().query(uri,
				proj, null, null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		String img_path = actualimagecursor
				.getString(actual_image_column_index);
		File file = new File(img_path);
		return file;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key mirrors the on-screen button, except that after a payment it opens
		// the personal center whatever payFrom is. false is returned for every key, including
		// back.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK
				) {
			if(type ==3){
				IntentUtil.startActivity(context, MainActivity.class);
				finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}else if(isShut){
				IntentUtil.startActivity(context, PersonaCenterActivity.class);
				finish();
                overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out); 
			}else{
				onBackPressed();
			}
		}
		return false;
	}

}
