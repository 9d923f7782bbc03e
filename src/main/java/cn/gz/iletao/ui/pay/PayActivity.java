/*
 * Runs an order payment screen: it reads order details from the launching intent, asks the server
 * which payment methods a store offers and shows them as radio buttons. On submit it fetches
 * merchant parameters, then builds, signs and hands an Alipay order string to the SDK on a worker
 * thread, and mHandler brings the SDK result back to the UI thread. Every way out (SDK result,
 * payMore reply, back button or back key) waits one second, then finishes with RESULT_OK and a
 * "message" extra holding JSON of a success flag plus the user's uuid and orderId. When salePrice
 * is empty or not positive, the method list is never requested and payMore runs at once.
 */
package cn.gz.iletao.ui.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.api.PayApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.pay.PayResponse;
import cn.gz.iletao.bean.pay.PayWayBean;
import cn.gz.iletao.bean.pay.PayWayResponse;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.LogUtil;
import cn.gz.iletao.utils.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

/**
 * 支付
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

	// 支付宝支付
	// 商户PID
	private String PARTNER = "";
	// 商户收款账号
	private String SELLER = "";
	// 商户私钥
	private String RSA_PRIVATE = "";
	// 支付宝公钥
	private String RSA_PUBLIC = "";
	/**
	 * Message code for the Alipay result string that the pay thread posts to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Message code that mHandler handles by showing msg.obj in a toast.
	 */
	private static final int SDK_CHECK_FLAG = 2;

	private LinearLayout back;
	private LinearLayout more;
	private RadioButton rb;
	private RadioGroup rg;
	private TextView noWay, money;// 网络请求失败提示
	private Button submit;
	private String productInfo = "", orderId = "", orderNo = "";// 商品信息
	private String storeId = "";// 商家编号
	/**
	 * Holds the checked radio button's view id, which initData sets to the method's server
	 * payType. pay() treats 1 as Alipay.
	 */
	private int payType = 0;// 支付方式
	private String salePrice = "";// 商品价格
	/**
	 * Set by initView from salePrice. It decides whether onCreate loads payment methods and
	 * whether submit calls pay() or payMore().
	 */
	private boolean isShow = true;// 是否支持在线支付
	private Bundle bundle;
	private ProgressDialog dialog;

	/**
	 * Built as a field, so it binds to the looper of the thread creating the activity (the main
	 * thread). The result posted from payThread is therefore handled where toasts and finish() may
	 * run.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {

				// PayResult wraps the raw SDK string, and only its status is compared below.
				PayResult payResult = new PayResult((String) msg.obj);

				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 支付成功
					ToastUtil.showToast(context, "支付成功");
					// The one-second delay lets the toast show before finish(). The result JSON
					// looks like {"success":true,"data":{"uuid":...,"orderId":...}}.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("uuid", BaseApplication.getRole().getUuid());
							map.put("orderId", orderId);
							HashMap<String, Object> mapS = new HashMap<String, Object>();
							mapS.put("success", true);
							mapS.put("data", map);
							Gson gson = new Gson();
							String requestBody = gson.toJson(mapS);
							Intent intent = getIntent();
							intent.putExtra("message", requestBody);
							setResult(RESULT_OK, intent);
							finish();
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						}
					}, 1000);
				} else {
					// “8000”代表还在等待支付结果确认
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtil.showToast(context, "支付结果确认中");

					} else {
						// 其他值就可以判断为支付失败
						ToastUtil.showToast(context, "支付失败");

					}
					// "8000" (still confirming) and any other status both report success false to
					// the caller.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("uuid", BaseApplication.getRole().getUuid());
							map.put("orderId", orderId);
							HashMap<String, Object> mapS = new HashMap<String, Object>();
							mapS.put("success", false);
							mapS.put("data", map);
							Gson gson = new Gson();
							String requestBody = gson.toJson(mapS);
							Intent intent = getIntent();
							intent.putExtra("message", requestBody);
							setResult(RESULT_OK, intent);
							finish();
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						}
					}, 1000);

				}
				break;
			}
			case SDK_CHECK_FLAG: {
				ToastUtil.showToast(context, "检查结果为：" + msg.obj);
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * The order matters: getBundle fills salePrice, initView derives isShow from it, and only then
	 * is initData called.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		getBundle();
		initView();
		if (isShow) {
			initData();
		}

	}

	/**
	 * 
	 * 方法功能:获取bundle信息
	 */
	private void getBundle() {
		// Any key that is absent leaves its field at the "" default.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("productInfo")) {
				productInfo = bundle.getString("productInfo");
			}
			if (bundle.containsKey("orderId")) {
				orderId = bundle.getString("orderId");
			}
			if (bundle.containsKey("orderNo")) {
				orderNo = bundle.getString("orderNo");
			}
			if (bundle.containsKey("storeId")) {
				storeId = bundle.getString("storeId");
			}
			if (bundle.containsKey("salePrice")) {
				salePrice = bundle.getString("salePrice");
			}
		}
	}

	/**
	 * 
	 * 方法功能:初始化控件
	 */
	private void initView() {
		back = (LinearLayout) findViewById(R.id.pay_back);
		more = (LinearLayout) findViewById(R.id.pay_more);
		rg = (RadioGroup) findViewById(R.id.pay_rg);
		noWay = (TextView) findViewById(R.id.pay_no_way);
		money = (TextView) findViewById(R.id.pay_money);
		submit = (Button) findViewById(R.id.pay_submit);
		// Stays disabled until initData receives at least one payment method.
		submit.setEnabled(false);
		// Example: "12.50" shows "12.50元" and keeps isShow true. "0" or "" sets isShow false and
		// calls payMore immediately. A non-numeric string makes Double.valueOf throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(salePrice) && Double.valueOf(salePrice) > 0) {
			isShow = true;
			money.setText(salePrice + "元");
		} else {
			isShow = false;
			payMore();
		}
		back.setOnClickListener(this);
		more.setOnClickListener(this);
		submit.setOnClickListener(this);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the view id given in initData, which is the payType of the chosen
				// method.
				payType = checkedId;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaving through the back button always reports success false, after the same one-second
		// delay used elsewhere.
		case R.id.pay_back:
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("uuid", BaseApplication.getRole().getUuid());
					map.put("orderId", orderId);
					HashMap<String, Object> mapS = new HashMap<String, Object>();
					mapS.put("success", false);
					mapS.put("data", map);
					Gson gson = new Gson();
					String requestBody = gson.toJson(mapS);
					Intent intent = getIntent();
					intent.putExtra("message", requestBody);
					setResult(RESULT_OK, intent);
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			}, 1000);

			break;
		case R.id.pay_more:
			payMore();
			break;
		// Without an online price, submitting goes through payMore instead of the SDK.
		case R.id.pay_submit:
			if (isShow) {
				pay();
			} else {
				payMore();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 方法功能:初始化数据
	 */
	private void initData() {
		PayApi.getInstance().payWay(context, BaseApplication.getRole().getUuid(), storeId, new IApiCallBack() {

			@Override
			public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
				// errorCode 1 means the request returned a response, and anything else is treated
				// as a network failure.
				if (errorCode == 1) {
					Type type = new TypeToken<PayWayResponse>() {
					}.getType();
					Gson gson = new Gson();
					PayWayResponse paywayresponse = (PayWayResponse) gson.fromJson(response.toString(), type);
					if (paywayresponse != null) {
						if (paywayresponse.getSuccess()) {

							if (paywayresponse.getData() != null
									&& paywayresponse.getData().size() > 0) {
								noWay.setVisibility(View.GONE);
								rg.setVisibility(View.VISIBLE);
								submit.setEnabled(true);
								submit.setText("确定支付");
								submit.setBackgroundResource(R.drawable.login_btn_selector);
								// Each PayWayBean becomes a RadioButton whose id is its payType.
								// Checking the first one fires the group listener, so payType
								// starts as the first method's code.
								for (int i = 0; i < paywayresponse.getData().size(); i++) {
									rb = new RadioButton(context);
									rb.setText("" + ((PayWayBean) paywayresponse.getData().get(i)).getName());
									rb.setId(((PayWayBean) paywayresponse.getData().get(i)).getPayType());
									rg.addView(rb);
									if (i == 0) {
										rb.setChecked(true);
									}
								}
							} else {
								setNetWorkError();
								ToastUtil.showToast(context, "" + paywayresponse.getMsg());
							}
						} else {
							// The server reported failure, so its code goes to checkJumpToLogin
							// with 1000 and the screen switches to the no-online-payment state.
							checkJumpToLogin(context, paywayresponse.getCode(), 1000);
							setNetWorkError();
						}
					} else {
						setNetWorkError();
					}
				} else {

					setNetWorkError();
				}
			}
		});

	}

	/**
	 * 
	 * 方法功能: 网络异常
	 */
	protected void setNetWorkError() {
		// Shared failure state: it shows the noWay notice, hides the method list and disables
		// submit.
		noWay.setVisibility(View.VISIBLE);
		rg.setVisibility(View.GONE);
		submit.setEnabled(false);
		submit.setText("暂不支持在线支付");
		submit.setBackgroundResource(R.drawable.enble_color_public_btn);
	}

	/**
	 * 获取商户支付参数后调用SDK支付
	 * 
	 */
	private void pay() {
		// The dialog is stored in a field so the callback can dismiss it. It is cancelable, so the
		// user can close it before the reply arrives.
		dialog = ProgressDialog.show(context, null, "支付中....", false, true);
		PayApi.getInstance().pay(context, BaseApplication.getRole().getUuid(), payType, orderNo, salePrice,
				new IApiCallBack() {

					@Override
					public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (errorCode == 1) {
							Type type = new TypeToken<PayResponse>() {
							}.getType();
							Gson gson = new Gson();
							PayResponse payresponse = (PayResponse) gson.fromJson(response.toString(), type);
							if (payresponse != null) {
								if (payresponse.getSuccess()) {
									if (payresponse.getData() != null) {
										// 商户PID
										PARTNER = payresponse.getData().getMerchantNo();
										// 商户收款账号
										SELLER = payresponse.getData().getSellerAccount();
										// 商户私钥
										RSA_PRIVATE = payresponse.getData().getMerchantKey();

										// Only payType 1 goes to Alipay, and every other method
										// code goes to payForWeiXin.
										if (payType == 1) {
											// 支付宝支付
											payForZhiFuBao();
										} else {
											// 微信支付
											payForWeiXin();
										}

									} else {
										ToastUtil.showToast(context, payresponse.getMsg());
									}
								} else {
									checkJumpToLogin(context, payresponse.getCode(), 1000);
								}
							} else {
								ToastUtil.showToast(context, "请求失败,请等下重试!");
							}
						} else {

							ToastUtil.showToast(context, "请求失败,请等下重试!");
						}
					}
				});
	}

	/**
	 * 
	 * 方法功能:查相应
	 */
	private void payMore() {
		// Each call sends a fresh value from getOutTradeNo together with orderNo. Only errorCode 1
		// finishes the screen, and that finish reports success false.
		dialog = ProgressDialog.show(context, null, "支付中....", false, true);
		PayApi.getInstance().payMore(context, BaseApplication.getRole().getUuid(), payType, orderNo, getOutTradeNo(),
				new IApiCallBack() {

					@Override
					public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (errorCode == 1) {
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("uuid", BaseApplication.getRole().getUuid());
									map.put("orderId", orderId);
									HashMap<String, Object> mapS = new HashMap<String, Object>();
									mapS.put("success", false);
									mapS.put("data", map);
									Gson gson = new Gson();
									String requestBody = gson.toJson(mapS);
									Intent intent = getIntent();
									intent.putExtra("message", requestBody);
									setResult(RESULT_OK, intent);
									finish();
									overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
								}
							}, 1000);
						} else {

							ToastUtil.showToast(context, "请求失败,请等下重试!");
						}
					}
				});
	}

	/**
	 * 
	 * 方法功能: 微信支付
	 */
	private void payForWeiXin() {
	}

	/**
	 * 
	 * 方法功能:支付宝支付
	 */
	private void payForZhiFuBao() {
		// Example: a 150-character productInfo becomes its first 119 characters plus "...", which
		// gives 122 characters.
		if (!TextUtils.isEmpty(productInfo) && productInfo.length() > 120) {
			productInfo = productInfo.substring(0, 119) + "...";
		}
		// productInfo fills both subject and body, and the third argument becomes total_fee.
		String orderInfo = getOrderInfo(productInfo, productInfo, "0.01");

		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// Only the signature is URL-encoded, because orderInfo is sent as it was signed. If
		// encoding throws, the unencoded signature is kept.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Result shape: <orderInfo>&sign="<encoded sign>"&sign_type="RSA". sign_type is appended
		// after signing, so it is not covered by the signature.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		LogUtil.showLog("......payInfo....." + payInfo);
		// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The result
		// string reaches mHandler as SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(context);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * create the order info. 创建订单信息,支付宝信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + BuildConfig.SERVER + "/pay/alipay/notify.jsp" + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Produces key="value" pairs joined by &, for example
		// partner="P"&seller_id="S"&out_trade_no="N"&subject=..., in a fixed order. This exact
		// string is what sign() signs and what is sent, so changing a value or the order here
		// changes the signed content.
		return orderInfo;
	}

	/**
	 * Combines a ten-digit MMddHHmmss stamp with a random int and keeps the first 15 characters.
	 * Example: "0315142530" + "-123456789" gives "0315142530-1234". A negative int contributes the
	 * '-' sign.
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Delegates to SignUtils with RSA_PRIVATE, which pay() fills from the server reply before
		// payForZhiFuBao runs.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Appended to payInfo after the signature rather than included in the signed order string.
		return "sign_type=\"RSA\"";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so the activity is not closed by the default
		// handling. The delayed runnable finishes it with a success-false result instead, and
		// every other key returns false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("uuid", BaseApplication.getRole().getUuid());
					map.put("orderId", orderId);
					HashMap<String, Object> mapS = new HashMap<String, Object>();
					mapS.put("success", false);
					mapS.put("data", map);
					Gson gson = new Gson();
					String requestBody = gson.toJson(mapS);
					Intent intent = getIntent();
					intent.putExtra("message", requestBody);
					setResult(RESULT_OK, intent);
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			}, 1000);

			return true;
		}
		return false;
	}

}
