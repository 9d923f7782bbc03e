package cn.gz.iletao.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.http.AsyncHttpUtil;
import cn.gz.iletao.utils.JSONUtils;
import cn.gz.iletao.wxapi.IWeiXinCallBack;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONObject;

/**
 * Wrapper over the WeChat SDK (the IWXAPI that BaseApplication registers): WeChat sign-in and
 * sharing a web page to a chat or to Moments. WeChat answers through the activity
 * cn.gz.iletao.wxapi.WXEntryActivity, which has to pass every BaseResp to
 * {@link #handleResponse(BaseResp)}; the result then goes to the IWeiXinCallBack of the request.
 * <p>
 * A sign-in answer only carries a code. It is exchanged for an access token and the user's
 * profile (nickname, unionid, ...); the caller gets the profile merged with the token JSON.
 */
public class WeixinAPI extends BaseNetworkRequestApi {
	private static final String TAG = "WeixinAPI";
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	/**
	 * getAuthUserInfo fills the #APPID, #SECRET and #CODE markers with String.replace. Values go
	 * in as they are, without URL encoding.
	 */
	private static final String WEIXIN_OAUTH_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=#APPID&secret=#SECRET"
			+ "&code=#CODE&grant_type=authorization_code";
	private static final String WEIXIN_USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo?access_token=#TOKEN&openid=#OPENID";
	private static final String AUTH_SCOPE = "snsapi_userinfo";
	/**
	 * Sent with every sign-in request.
	 */
	private static final String AUTH_STATE = "iletao_wx_login";

	/** Share targets for {@link #shareWebPage}. */
	public static final int SCENE_SESSION = SendMessageToWX.Req.WXSceneSession;
	public static final int SCENE_TIMELINE = SendMessageToWX.Req.WXSceneTimeline;

	/**
	 * Message codes for handler; msg.obj carries {callback, result}.
	 */
	protected static final int GET_USER_INFO = 1;
	protected static final int GET_USER_INFO_FAILED = 2;

	/**
	 * Created on the first getInstance call. The single instance holds the callback of the pending
	 * request.
	 */
	private static WeixinAPI api = null;

	/** Callback of the request in progress; WeChat handles one request at a time. */
	private IWeiXinCallBack weiXinCallBack;

	public static WeixinAPI getInstance() {
		if (api == null) {
			api = new WeixinAPI();
		}
		return api;
	}

	private WeixinAPI() {
	}

	/**
	 * Asks WeChat for sign-in. The callback's onComplete gets a JSONObject with openid, unionid,
	 * nickname, headimgurl, access_token, ...; onUserCancel / onAuthDenied otherwise.
	 */
	public void doAuth(IWeiXinCallBack callBack) {
		// Set before checkWeixin, which clears it and calls onUserCancel when WeChat is missing.
		this.weiXinCallBack = callBack;
		if (!checkWeixin()) {
			return;
		}
		SendAuth.Req req = new SendAuth.Req();
		req.scope = AUTH_SCOPE;
		req.state = AUTH_STATE;
		// false means WeChat never got the request and no answer will come, so the caller is told
		// now.
		if (!BaseApplication.api.sendReq(req)) {
			failRequest();
		}
	}

	/**
	 * Shares a link card to a WeChat chat ({@link #SCENE_SESSION}) or to Moments
	 * ({@link #SCENE_TIMELINE}). The callback's onComplete gets the BaseResp.
	 */
	public void shareWebPage(String url, String title, String description, int scene,
			IWeiXinCallBack callBack) {
		this.weiXinCallBack = callBack;
		if (!checkWeixin()) {
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The millisecond time makes each share's transaction different.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		if (!BaseApplication.api.sendReq(req)) {
			failRequest();
		}
	}

	/**
	 * Entry point for WXEntryActivity.onResp: hands the answer of the last request to its callback.
	 */
	public void handleResponse(BaseResp resp) {
		// The field is cleared before dispatch. A second answer finds no callback and is dropped,
		// while a request started inside the callback keeps its own.
		IWeiXinCallBack callBack = weiXinCallBack;
		weiXinCallBack = null;
		if (callBack == null || resp == null) {
			return;
		}
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// Sign-in completes later, on the main thread, after two HTTP calls. A share completes
			// at once with the BaseResp.
			if (resp instanceof SendAuth.Resp) {
				getAuthUserInfo(((SendAuth.Resp) resp).code, callBack);
			} else {
				callBack.onComplete(resp);
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			callBack.onUserCancel();
			break;
		// Every other code, such as denied or send failed, is reported as onAuthDenied.
		default:
			Log.w(TAG, "WeChat answered " + resp.errCode + " " + resp.errStr);
			callBack.onAuthDenied();
			break;
		}
	}

	/**
	 * Exchanges the sign-in code for a token, then reads the user's profile; both are HTTPS GETs
	 * on a worker thread, the result is delivered on the main thread.
	 */
	private void getAuthUserInfo(final String code, final IWeiXinCallBack callBack) {
		new Thread() {

			@Override
			public void run() {
				JSONObject result = null;
				try {
					String tokenPath = WEIXIN_OAUTH_URL.replace("#APPID", APP_ID)
							.replace("#SECRET", APP_SECRET).replace("#CODE", code);
					JSONObject tokenJson = AsyncHttpUtil.initSSLWithHttpClinet(tokenPath);
					// An error answer from WeChat has no access_token.
					if (tokenJson != null && tokenJson.has("access_token")) {
						String userInfoPath = WEIXIN_USER_INFO_URL
								.replace("#TOKEN", tokenJson.getString("access_token"))
								.replace("#OPENID", tokenJson.getString("openid"));
						JSONObject userJson = AsyncHttpUtil.initSSLWithHttpClinet(userInfoPath);
						// An error from the profile call carries errcode.
						if (userJson != null && !userJson.has("errcode")) {
							Log.i(TAG, "getWeixinUserInfo = " + userJson);
							result = JSONUtils.merge(userJson, tokenJson);
						} else {
							Log.e(TAG, "userinfo failed: " + userJson);
						}
					} else {
						Log.e(TAG, "access_token failed: " + tokenJson);
					}
				} catch (Exception e) {
					Log.e(TAG, "getAuthUserInfo", e);
				}
				// Sent on failure too, so the callback always hears back exactly once.
				Message msg = handler.obtainMessage();
				msg.what = result != null ? GET_USER_INFO : GET_USER_INFO_FAILED;
				// The callback travels in the message because weiXinCallBack is already cleared.
				msg.obj = new Object[] { callBack, result };
				handler.sendMessage(msg);
			}
		}.start();
	}

	private boolean checkWeixin() {
		IWXAPI wxapi = BaseApplication.api;
		// A null api or a missing WeChat app stops the request before sendReq.
		if (wxapi == null || !wxapi.isWXAppInstalled()) {
			Toast.makeText(BaseApplication.getContext(), "请先安装微信客户端", Toast.LENGTH_SHORT).show();
			// the toast explains it; the caller only has to close its waiting state
			IWeiXinCallBack callBack = weiXinCallBack;
			weiXinCallBack = null;
			if (callBack != null) {
				callBack.onUserCancel();
			}
			return false;
		}
		return true;
	}

	private void failRequest() {
		IWeiXinCallBack callBack = weiXinCallBack;
		weiXinCallBack = null;
		if (callBack != null) {
			callBack.onAuthDenied();
		}
	}

	/**
	 * Bound to the main looper so callbacks can touch views.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Object[] data = (Object[]) msg.obj;
			IWeiXinCallBack callBack = (IWeiXinCallBack) data[0];
			switch (msg.what) {
			case GET_USER_INFO:// 获取到用户信息，统一返回
				// data[1] is the merged profile and token JSONObject.
				callBack.onComplete(data[1]);
				break;
			case GET_USER_INFO_FAILED:
				callBack.onAuthDenied();
				break;
			}
		}
	};
}
