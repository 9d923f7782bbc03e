/*
 * Builds a parameter map for each payment call and passes it to the shared request object with a
 * fixed endpoint from URLHelper. The caller's callback receives the response. getInstance creates
 * a single instance lazily and returns it on every call.
 */
package cn.gz.iletao.api;

import android.content.Context;

import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.data.URLHelper;
import cn.gz.iletao.http.IApiCallBack;

import java.util.HashMap;

public class PayApi extends BaseNetworkRequestApi {
	private static PayApi api = null;
	private BaseApplication application = null;

	private PayApi() {

	}

	public static PayApi getInstance() {
		if (api == null) {
			api = new PayApi();
		}
		return api;
	}
	
	/**
	 * @param context 上下文
	 * @param uuid 用户id
	 * @param storeId 店铺id
	 * @param proxy 返回代理回调
	 */
	public void payWay(Context context, String uuid, String storeId,
					   IApiCallBack proxy) {
		// The keys must match the names the endpoint expects, and uuid and storeId are put as
		// given, including null.
		HashMap<String, Object> mapS = new HashMap<String, Object>();
		mapS.put("uuid", uuid);
		mapS.put("storeId", storeId);
		httpRequest.requestData(context, URLHelper.PAY_WAY_URL,
				mapS, proxy);
	}
	
	/**
	 * @param context 上下文
	 * @param uuid 用户id
	 * @param proxy 返回代理回调
	 */
	public void pay(Context context, String uuid, int paytype, String orderNo, String salePrice,
					IApiCallBack proxy) {
		HashMap<String, Object> mapS = new HashMap<String, Object>();
		mapS.put("uuid", uuid);
		// paytype is boxed to an Integer, so the map holds a mix of String and Integer values.
		mapS.put("paytype", paytype);
		mapS.put("orderNo", orderNo);
		mapS.put("salePrice", salePrice);
		httpRequest.requestData(context, URLHelper.PAY_URL,
				mapS, proxy);
	}
	
	/**
	 * @param context 上下文
	 * @param uuid 用户id
	 * @param orderNo 批量订单号
	 * @param proxy 返回代理回调
	 */
	public void payMore(Context context, String uuid, int paytype, String orderNo, String paymentNo,
			IApiCallBack proxy) {
		HashMap<String, Object> mapS = new HashMap<String, Object>();
		mapS.put("uuid", uuid);
		mapS.put("paytype", paytype);
		mapS.put("orderNo", orderNo);
		// Unlike pay, this sends a paymentNo for the batch order number instead of a salePrice.
		mapS.put("paymentNo", paymentNo);
		httpRequest.requestData(context, URLHelper.PAY_MORE_URL,
				mapS, proxy);
	}
	
	
}
