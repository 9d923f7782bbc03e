/*
 * Runs a password-reset screen. The phone number may arrive prefilled from the launching intent;
 * one button asks LoginRequestApi for a verification code and another sends the phone, new
 * password and code to reset the password. A successful code request starts a runnable that fires
 * once a second and posts messages to handler1, which counts the button label down and re-enables
 * the button at zero; the two share the flag and count fields. An SMS receiver, registered in
 * onCreate and unregistered in onDestroy, fills the code field from an incoming message. A
 * successful reset stores the credentials on the application object and returns RESULT_OK to the
 * caller.
 */
package cn.gz.iletao.ui.login;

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
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.api.login.LoginRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.RegisteredResponse;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.KeyboardUtility;
import cn.gz.iletao.utils.LogUtil;
import cn.gz.iletao.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 忘记密码
 *
 */
public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener{
	private TextView title;
	private LinearLayout back;
	private EditText phone,newPassword,determinePassword,verificationCode;
	private Button getCode,submit;
	private Bundle bundle;
	private BaseApplication application;
	private String telphone="";
	/**
	 * Seconds left on the resend countdown; handler1 decrements it on each tick and sets it back
	 * to 60 once it reaches 0.
	 */
	private int count=60;
	/**
	 * True while a countdown runs; the ticking runnable stops rescheduling itself once handler1
	 * sets it false.
	 */
	private boolean flag=false;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_activity);
		// The receiver stays registered for the activity's whole life, until onDestroy unregisters
		// it.
		registerBoradcastReceiver();
		getBundle();
		initView();
	}
	/**
	 * 获取intent传过来的值
	 */
	private void getBundle() {
		bundle=getIntent().getExtras();
		// Without extras or without the "telphone" key, telphone keeps its "" default, so the
		// phone field starts empty.
		if(bundle!=null){
			if(bundle.containsKey("telphone")){
				telphone=bundle.getString("telphone");
			}
		}
	}
	/**
	 * 注册监听短信广播
	 */
	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		//注册广播         
		myIntentFilter.setPriority(1000);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	private void initView() {
		application=(BaseApplication) context.getApplicationContext();
		back=(LinearLayout) findViewById(R.id.title_bar_back);
		phone=(EditText) findViewById(R.id.forget_password_phone);
		verificationCode=(EditText) findViewById(R.id.forget_password_verification_code);
		getCode=(Button) findViewById(R.id.forget_password_get_code);
		newPassword=(EditText) findViewById(R.id.forget_password_new_password);
		determinePassword=(EditText) findViewById(R.id.forget_password_determine_password);
		submit=(Button) findViewById(R.id.forget_password_submit);
		title=(TextView) findViewById(R.id.public_title);
		phone.setText(telphone);

		// Submit stays disabled until a code request succeeds, and the success branch in
		// registeredCode enables it.
		submit.setEnabled(false);
		submit.setBackgroundResource(R.drawable.enble_color_public_btn);

		title.setText("忘记密码");

		back.setOnClickListener(this);
		getCode.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back:
			KeyboardUtility.closeKeyboard(context);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.forget_password_get_code:
			// Only emptiness after trimming is checked here; the number's format is not validated
			// before the request.
			if(TextUtils.isEmpty(phone.getText().toString().trim())){
				ToastUtil.showToast(context, "手机号码不可为空!");
			}else{
				registeredCode();
			}
			break;
		case R.id.forget_password_submit:
			// The checks run in order and only the first failure shows a toast. Both passwords are
			// compared after trimming, so "abc " and "abc" count as equal.
			if(TextUtils.isEmpty(phone.getText().toString().trim())){
				ToastUtil.showToast(context, "手机号码不可为空!");
			}else if(TextUtils.isEmpty(verificationCode.getText().toString().trim())){
				ToastUtil.showToast(context, "手机验证码不可为空!");
			}else if(TextUtils.isEmpty(newPassword.getText().toString().trim())){
				ToastUtil.showToast(context, "重置密码不可为空!");
			}else if(TextUtils.isEmpty(determinePassword.getText().toString().trim())){
				ToastUtil.showToast(context, "重置密码不可为空!");
			}else if(!determinePassword.getText().toString().trim().equals(newPassword.getText().toString().trim())){
				ToastUtil.showToast(context, "2次密码不一致,请确认!");
			}else{
				submitMessage();
			}
			break;
		default:
			break;
		}
	}
	private void registeredCode() {
		LoginRequestApi.getInstance().forgetGetCode(context,phone.getText().toString().trim(), new IApiCallBack() {@Override
		public void onGetResult(String requestUrl, String cmd,
				JSONObject response,int errorCode) {
			// Only errorCode 1 is handled; any other code ends the callback silently, with no
			// toast and no button change.
			if (errorCode == 1) {
				flag=true;
				RegisteredResponse registeredresponse = null;
				Type type = new TypeToken<RegisteredResponse>() {}.getType();
				Gson gson = new Gson();
				registeredresponse = gson.fromJson(response.toString(), type);
				if(registeredresponse!=null){
					if (registeredresponse.getSuccess()) {
						final Handler handler=new Handler();
						Runnable runnable=new Runnable(){
							public void run(){
								// Each tick sends one message and schedules the next. From count
								// 60, ticks 1 to 60 show 59 down to 0. Tick 61 finds count at 0,
								// clears flag and resets count, so the next run stops.
								if(flag&&count>=0){
									//倒计时处理
									handler1.sendEmptyMessage(1);
									handler.postDelayed(this, 1000);
								}
							}
						};
						// A zero delay makes the first tick run right away instead of a second
						// later.
						handler.postDelayed(runnable, 0);
						//控件初始化
						getCode.setEnabled(false);
						getCode.setBackgroundResource(R.drawable.enble_color_public_btn);
						submit.setEnabled(true);
						submit.setBackgroundResource(R.drawable.login_btn_selector);
						verificationCode.requestFocus();
					} else {
						ToastUtil.showToast(context, registeredresponse.getMsg());
					}
				}else{
					ToastUtil.showToast(context, "网络连接失败,请重试");
				}
			}}});
	}
	//验证码倒计时
	private Handler handler1=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				// At zero the button becomes clickable again with a retry label. count is reset so
				// that a new request counts down from 60 again.
				if(count==0){
					flag=false;
					getCode.setBackgroundResource(R.drawable.login_btn_selector);
					getCode.setEnabled(true);
					getCode.setText("  重新获取  ");
					count=60;
				}else{
					count--;
					getCode.setText("  "+count+"秒  ");
				}

			}
		}
	};	
	//提交信息
	private void submitMessage() {
		LoginRequestApi.getInstance().resetPassWord(context,phone.getText().toString().trim(),determinePassword.getText().toString().trim(),
				verificationCode.getText().toString().trim(), new IApiCallBack() {@Override
				public void onGetResult(String requestUrl, String cmd,
						JSONObject response,int errorCode) {
					if (errorCode == 1) {
						RegisteredResponse registeredresponse = null;
						Type type = new TypeToken<RegisteredResponse>() {}.getType();
						Gson gson = new Gson();
						registeredresponse = gson.fromJson(response.toString(), type);
						if(registeredresponse!=null){
							if (registeredresponse.getSuccess()) {
								// The trimmed phone and new password are kept on the application
								// object before the screen closes.
								application.setUserName(phone.getText().toString().trim());
								application.setPassWord(determinePassword.getText().toString().trim());
								// The launching intent is passed back unchanged as the result data
								// with RESULT_OK.
								Intent intent=getIntent();
								setResult(RESULT_OK, intent);
								finish();
								overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
							} else {
								ToastUtil.showToast(context, ""+registeredresponse.getMsg());
							}
						}else{
							ToastUtil.showToast(context, "操作失败,请重试!");
						}

					}}});
	}
	//短信读取
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")){
				// The "pdus" extra holds one raw PDU per message segment, and each segment is
				// parsed and checked on its own.
				Object[] objs = (Object[]) intent.getExtras().get("pdus");
				for (Object obj : objs) {
					byte[] pdu = (byte[]) obj;
					SmsMessage sms = SmsMessage.createFromPdu(pdu);
					String message = sms.getMessageBody();
					LogUtil.showLog(".........message....1......"+message);
					sms.getOriginatingAddress();
					// The body is split on a fixed phrase with a full-width comma and colon. For
					// example, "…，您的重置密码验证码是：123456。" gives content[1] = "123456。", and its first
					// six characters, "123456", become the code.
					String[] content=message.split("，您的重置密码验证码是：");
					if(content.length>=2 && content[1].length()>=6){
						verificationCode.requestFocus();
						verificationCode.setText(content[1].substring(0, 6));
						// Puts the cursor at the end of the filled-in code.
						verificationCode.setSelection(verificationCode.getText().toString().trim().length());
					}
				}
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(mBroadcastReceiver);

	}
}
