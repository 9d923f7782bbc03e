/*
 * Takes the results that WeChat sends back by launching this activity. Each incoming intent,
 * whether at creation or re-delivered to a running instance, goes to the shared API in
 * BaseApplication with this activity as handler. onResp then hands the response to WeixinAPI, and
 * the screen closes at once.
 */
package cn.gz.iletao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.gz.iletao.api.WeixinAPI;
import cn.gz.iletao.base.BaseApplication;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调：微信按约定启动本包名下的 wxapi.WXEntryActivity 送回授权/分享结果，交给 WeixinAPI 分发后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the intent just delivered.
		setIntent(intent);
		BaseApplication.api.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		WeixinAPI.getInstance().handleResponse(resp);
	}
}
