/*
 * Lets the signed-in user rebind their phone number in two server steps: request an SMS code for
 * the entered number, then submit the number and code. onCreate reads any preset number from the
 * launching intent, registers an SMS receiver and wires the views; submit stays disabled until a
 * code request succeeds. A successful code request starts a one-second countdown driven by a
 * Runnable that posts to countdownHandler, which relabels and later re-enables the get-code button
 * through the shared count and flag fields. Incoming SMS containing the expected wording fill the
 * code box automatically, and a successful change updates the cached Role, returns the number to
 * the caller and broadcasts it.
 */
package cn.gz.iletao.ui.setting;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.gz.iletao.R;
import cn.gz.iletao.api.setting.SettingRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.RegisteredResponse;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.KeyboardUtility;
import cn.gz.iletao.utils.LogUtil;
import cn.gz.iletao.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 设置->修改手机绑定的页面
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back;// 返回
	private Bundle bundle;
	private EditText phone;// 手机号
	private Button getCode, submit;// 获取验证码，提交
	private EditText verificationCode;// 验证码
	/**
	 * Stays empty when no cached Role has a uuid; it is sent with both requests.
	 */
	private String uuid = ""; // uuid
	private String telphone = "";//手机号码
	private ProgressDialog dialog = null;
	/**
	 * Seconds left on the resend countdown; it is decremented from 60 to 0 and reset to 60 when
	 * the button is re-enabled.
	 */
	private int count = 60;// 验证码倒计时
	/**
	 * True while the countdown should keep ticking; set on any errorCode 1 reply to a code request
	 * and cleared when the countdown reaches 0.
	 */
	private boolean flag = false;// 获取验证码flag
	private BaseApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_change_phone);
		getBundle();
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerBoradcastReceiver();
		initView();
	}

	/**
	 * 获取bundle
	 */
	private void getBundle() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("telphone")) {
				telphone = bundle.getString("telphone");
			}
		}
	}

	/**
	 * 注册一个广播接收器
	 * **/
	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION);
		// Priority 1000 asks to receive the ordered SMS broadcast ahead of lower-priority
		// receivers.
		myIntentFilter.setPriority(1000);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 初始化界面
	 * */
	private void initView() {
		application = (BaseApplication) getApplicationContext();
		back = (LinearLayout) findViewById(R.id.setting_change_phone_back);
		phone = (EditText) findViewById(R.id.setting_change_phone_phone);
		getCode = (Button) findViewById(R.id.setting_change_phone_get_code);
		verificationCode = (EditText) findViewById(R.id.setting_change_phone_verification_code);
		submit = (Button) findViewById(R.id.setting_change_phone_submit);

		// Submit starts disabled and greyed out; only a successful code request enables it.
		submit.setEnabled(false);
		submit.setBackgroundResource(R.drawable.enble_color_public_btn);
		// 设置手机号码
		if (!TextUtils.isEmpty(telphone)) {
			phone.setText(telphone);
			phone.setSelection(telphone.length());
		}

		back.setOnClickListener(this);
		getCode.setOnClickListener(this);
		submit.setOnClickListener(this);

		if (BaseApplication.getRole() != null) {
			if (!TextUtils.isEmpty(BaseApplication.getRole().getUuid())) {
				uuid = BaseApplication.getRole().getUuid();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.setting_change_phone_back:
			KeyboardUtility.closeKeyboard(context);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		// 获取验证码
		case R.id.setting_change_phone_get_code:
			if (TextUtils.isEmpty(phone.getText().toString().trim())) {
				ToastUtil.showToast(context, "手机号码不可为空!");
			} else {
				registeredCode();
			}
			break;
		// 提交
		case R.id.setting_change_phone_submit:
			if (TextUtils.isEmpty(phone.getText().toString().trim())) {
				ToastUtil.showToast(mContext, "手机号码不可为空!");
			} else if (TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
				ToastUtil.showToast(mContext, "验证码不可为空!");
			} else {
				changePhone();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 * */
	private void registeredCode() {
		dialog = ProgressDialog.show(context, null, "验证码发送中....", false, true);
		SettingRequestApi.getInstance().getChangePhoneCode(context, uuid, phone.getText().toString().trim(), new IApiCallBack() {

			@Override
			public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
				dialog.dismiss();
				// Any errorCode other than 1 only dismisses the dialog and shows no message.
				if (errorCode == 1) {
					flag = true;
					Type type = new TypeToken<RegisteredResponse>() {
					}.getType();
					Gson gson = new Gson();
					RegisteredResponse registeredresponse = gson.fromJson(response.toString(), type);
					if (registeredresponse != null) {
						if (registeredresponse.getSuccess()) {// 成功
							ToastUtil.showToast(context, "验证码已发送到您手机,请注意查收!");
							// Trace: the runnable fires at once and then every second, each time
							// sending message 1; the first message shows 59 and the sixtieth shows
							// 0. The next message finds count at 0, resets it and clears flag, so
							// the following run stops rescheduling.
							final Handler handler = new Handler();
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									if (flag) {
										if (count >= 0) {
											countdownHandler.sendEmptyMessage(1);
											handler.postDelayed(this, 1000);
										}
									}
								}
							};
							handler.postDelayed(runnable, 0);

							// Disabling get-code keeps a second request, and with it a second
							// ticking runnable, from starting until the countdown ends.
							getCode.setEnabled(false);
							getCode.setBackgroundResource(R.drawable.enble_color_public_btn);
							submit.setEnabled(true);
							submit.setBackgroundResource(R.drawable.login_btn_selector);
							verificationCode.requestFocus();
						} else {// 失败
							ToastUtil.showToast(context, registeredresponse.getMsg());
						}
					} else {// 网络异常
						ToastUtil.showToast(context, "网络连接失败,请重试");
					}
				}
			}
		});
	}

	/**
	 * 提交
	 * */
	private void changePhone() {
		dialog = ProgressDialog.show(context, null, "号码修改中....", false, true);
		SettingRequestApi.getInstance().changePhoneMessage(context, uuid, phone.getText().toString().trim(), verificationCode.getText().toString().trim(), new IApiCallBack() {

			@Override
			public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
				dialog.dismiss();
				if (errorCode == 1) {
					Type type = new TypeToken<RegisteredResponse>() {
					}.getType();
					Gson gson = new Gson();
					RegisteredResponse registeredresponse = gson.fromJson(response.toString(), type);
					if (registeredresponse != null) {
						if (registeredresponse.getSuccess()) {// 成功
							// A cached Role is needed here; the new number is written into it and
							// stored both through the static setter and on the application
							// instance.
							Role role = BaseApplication.getRole();
							role.setTelephone(phone.getText().toString().trim());

							BaseApplication.setRole(role);// 信息赋值
							application.setRoleMessage(role);

							// The caller receives the new number as the telphone extra with
							// RESULT_OK, and other listeners receive it through the
							// change_consume_phone broadcast.
							Intent intent = new Intent();
							intent.putExtra("telphone", phone.getText().toString().trim());
							setResult(RESULT_OK, intent);

							Intent mIntent = new Intent("cn.gz.iletao.change_consume_phone");
							mIntent.putExtra("telphone", phone.getText().toString().trim());
							sendBroadcast(mIntent);
							close();
						} else {// 失败
							ToastUtil.showToast(context, registeredresponse.getMsg());
						}
					} else {// 网络异常
						ToastUtil.showToast(context, "网络连接失败,请重试");
					}
				} else {
					ToastUtil.showToast(context, "网络连接失败,请重试");
				}
			}

		});
	}

	/**
	 * 倒计时
	 * */
	private Handler countdownHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only message 1 is handled. At count 0 it restores the button and resets count;
			// otherwise it decrements before updating the label, so the labels run from 59 down to
			// 0.
			if (msg.what == 1) {
				if (count == 0) {
					flag = false;
					getCode.setBackgroundResource(R.drawable.login_btn_selector);
					getCode.setEnabled(true);
					getCode.setText("  重新获取  ");
					count = 60;
				} else {
					count--;
					getCode.setText("   " + count + "秒   ");
				}
			}
		}
	};

	/**
	 * 广播接收者
	 * **/

	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each PDU in the pdus extra is decoded into one SmsMessage, and its body is searched
			// for the code wording.
			if (intent.getAction().equals(ACTION)) {
				// 通过pdus可以获得接收到的所有短信消息
				Object[] objArray = (Object[]) intent.getExtras().get("pdus");
				for (Object obj : objArray) {
					// 获取单条短信内容，以pdu格式存
					byte[] pdu = (byte[]) obj;
					// 生成短信对象
					SmsMessage sms = SmsMessage.createFromPdu(pdu);
					// 获取短信的消息内容
					String message = sms.getMessageBody();
					LogUtil.showLog(".........." + message);
					// 获取发件人
					sms.getOriginatingAddress();
					// Splitting on the fixed phrase leaves the text after it in content[1]; a body
					// without the phrase yields one element and is skipped.
					String[] content = message.split("，您的绑定手机号验证码是：");
					if (content.length >= 2 && content[1].length() >= 6) {
						verificationCode.requestFocus();
						// Takes the first six characters after the prefix as the code; a shorter
						// text is ignored.
						verificationCode.setText(content[1].substring(0, 6));
						verificationCode.setSelection(verificationCode.getText().toString().trim().length());
					}
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播
		unregisterReceiver(mBroadcastReceiver);
	}

}
