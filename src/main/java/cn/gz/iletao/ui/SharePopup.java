package cn.gz.iletao.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import cn.gz.iletao.R;
import cn.gz.iletao.api.WeixinAPI;
import cn.gz.iletao.api.login.LoginRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.qqapi.QQListener;
import cn.gz.iletao.wxapi.IWeiXinCallBack;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Share sheet shown as a small activity at the bottom of the screen. The caller passes the link
 * card in the extras "title", "content", "url" and optionally "imageUrl", and sets
 * BaseApplication.sendGoldType to the share code first. The card goes to a WeChat chat, WeChat
 * Moments or QQ; after a successful share a signed-in user is credited shopping coins for that
 * share code (share-to-earn).
 */
public class SharePopup extends Activity implements View.OnClickListener {
	private static final String TAG = "SharePopup";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String URL = "url";
	public static final String IMAGE_URL = "imageUrl";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	private String title = "";
	private String content = "";
	private String url = "";
	private String imageUrl = "";
	/** Share code read when the sheet opens, so a later screen changing the static does not matter. */
	private int shareCode;
	private Tencent mTencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_popup);
		Window window = getWindow();
		// Bottom gravity, full width and wrap-content height make this activity sit as a sheet at
		// the bottom of the screen; a touch outside it closes it.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setFinishOnTouchOutside(true);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing extras become "", so later code never sees null; an empty title or content
			// is still shared as is.
			title = notNull(bundle.getString(TITLE));
			content = notNull(bundle.getString(CONTENT));
			url = notNull(bundle.getString(URL));
			imageUrl = notNull(bundle.getString(IMAGE_URL));
		}
		shareCode = BaseApplication.sendGoldType;

		findViewById(R.id.share_weixin_friend).setOnClickListener(this);
		findViewById(R.id.share_weixin_circle).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
	}

	private static String notNull(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.share_cancel) {
			finish();
			return;
		}
		// Without a url there is nothing to link to, so every share target stops here. Cancel was
		// already handled above.
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(this, "没有可分享的内容", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (id == R.id.share_weixin_friend) {
			WeixinAPI.getInstance().shareWebPage(url, title, content, WeixinAPI.SCENE_SESSION,
					weixinShareCallBack);
		} else if (id == R.id.share_weixin_circle) {
			WeixinAPI.getInstance().shareWebPage(url, title, content, WeixinAPI.SCENE_TIMELINE,
					weixinShareCallBack);
		} else if (id == R.id.share_qq) {
			shareToQQ();
		}
	}

	private void shareToQQ() {
		// One Tencent instance is created on the first QQ share and reused for later ones.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
		}
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
		if (!TextUtils.isEmpty(imageUrl)) {
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
		}
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "i乐淘");
		mTencent.shareToQQ(this, params, qqShareListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ returns its share result through this activity
		Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private final IWeiXinCallBack weixinShareCallBack = new IWeiXinCallBack() {
		@Override
		public void onComplete(Object obj) {
			super.onComplete(obj);
			onShareSucceeded();
		}

		@Override
		public void onAuthDenied() {
			super.onAuthDenied();
			onShareFailed();
		}

		@Override
		public void onUserCancel() {
			super.onUserCancel();
			finish();
		}
	};

	private final QQListener qqShareListener = new QQListener() {
		@Override
		public void onFinish() {
		}

		@Override
		public void onComplete(Object o) {
			super.onComplete(o);
			onShareSucceeded();
		}

		@Override
		public void onError(UiError e) {
			super.onError(e);
			onShareFailed();
		}

		@Override
		public void onCancel() {
			// As with WeChat, a cancel just closes the sheet and credits nothing.
			super.onCancel();
			finish();
		}
	};

	/**
	 * The toast uses the application context because the activity finishes right after.
	 */
	private void onShareFailed() {
		Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Shows the success and, for a signed-in user, asks the server to credit the coins of this
	 * share code; the server's message is shown when it answers.
	 */
	private void onShareSucceeded() {
		// The server callback outlives this activity, which finishes below without waiting, so
		// only the application context is used for its toast.
		final Context appContext = getApplicationContext();
		Toast.makeText(appContext, "分享成功", Toast.LENGTH_SHORT).show();
		if (BaseApplication.getRole() != null) {
			LoginRequestApi.getInstance().sendGolds(appContext,
					BaseApplication.getRole().getUuid(), shareCode, new IApiCallBack() {
						@Override
						public void onGetResult(String requestUrl, String cmd,
								JSONObject response, int errorCode) {
							// errorCode 1 is the success value. optString gives the text "null"
							// for a JSON null, hence the second check on msg.
							if (errorCode == 1 && response != null) {
								String msg = response.optString("msg");
								Log.d(TAG, "sendGolds " + shareCode + ": " + response);
								if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
									Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
		}
		finish();
	}
}
