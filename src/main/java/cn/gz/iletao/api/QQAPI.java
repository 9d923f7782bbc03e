/*
 * Fetches a QQ user profile on a background thread, using the access token and openid from a login
 * result. The profile is merged with that login object and handed back on the thread that owns the
 * handler. Results reach the caller only through the stored listener. Nothing is reported when the
 * request throws or returns null.
 */
package cn.gz.iletao.api;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.gz.iletao.http.AsyncHttpUtil;
import cn.gz.iletao.qqapi.QQListener;
import cn.gz.iletao.utils.JSONUtils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class QQAPI extends BaseNetworkRequestApi {
	private static final String WEIXIN_OAUTH_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=#APPID&secret=#SECRET"
			+ "&code=#CODE&grant_type=authorization_code";
	private static QQAPI api = null;

	private QQListener qqListener;
	private static final String TAG = "WeixinAPI";
	protected static final int GET_NICKNAME_UID = 1;

	public static QQAPI getInstance() {
		if (api == null) {
			api = new QQAPI();
		}
		return api;
	}

	private QQAPI() {

	}

	public void getAuthUserInfo(
			final JSONObject acessJsonObject, QQListener qqListener) {
		// This field is shared with the handler, so a later call replaces the listener that any
		// pending result is delivered to.
		this.qqListener = qqListener;

		new Thread() {

			@Override
			public void run() {

				try {
					String access_token = acessJsonObject.getString("access_token");
					String openId = acessJsonObject.getString("openid");

					String path = "https://graph.qq.com/user/get_user_info?access_token="+access_token+"&oauth_consumer_key=YOUR_QQ_APP_ID&openid="+openId;

					JSONObject jsonObject = AsyncHttpUtil.initSSLWithHttpClinet(path);

					if(jsonObject != null){
						Log.i(TAG, "getQQUserInfo = " + jsonObject);

						JSONObject newReturnObject = JSONUtils.merge(jsonObject,acessJsonObject);
						Message msg = handler.obtainMessage();
						msg.what = GET_NICKNAME_UID;
						msg.obj = newReturnObject;
						handler.sendMessage(msg);

					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this instance, which
	 * is the first caller of getInstance, so onComplete runs on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case GET_NICKNAME_UID:// 获取到用户信息，统一返回
				JSONObject jsonObject = (JSONObject) msg.obj;
				qqListener.onComplete(jsonObject);
				break;


			}
		}
	};
	
}
