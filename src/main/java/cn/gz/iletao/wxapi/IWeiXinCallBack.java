/*
 * Base for WeChat result callbacks: each of the three result methods calls onFinish first and then
 * logs, so subclasses can override onFinish for shared cleanup.
 */
package cn.gz.iletao.wxapi;

import cn.gz.iletao.utils.LogUtil;

/**
 * 
 * 提供微信接口回调
 * 
 */
public abstract class IWeiXinCallBack {
	/**
	 * 成功调用
	 */
	public void onComplete(Object obj) {
		onFinish();
		LogUtil.showLog("调用微信成功", obj.toString());
	}

	/**
	 * 授权被拒绝
	 */
	public void onAuthDenied() {
		onFinish();
		LogUtil.showLog("调用微信被拒绝", "");
	}

	/**
	 * 用户取消
	 */
	public void onUserCancel() {
		onFinish();
		LogUtil.showLog("调用微信被取消");
	}

	public void onFinish() {
	}
}
