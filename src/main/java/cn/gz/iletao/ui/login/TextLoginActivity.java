/*
 * Runs a login screen where the user enters a phone number, asks the server for an SMS
 * verification code and then logs in with that number and code. A phone number passed in the
 * "telphone" extra pre-fills the field. After a code request succeeds, a one-second countdown
 * locks the code button and enables the submit button. An SMS receiver, registered in onCreate and
 * unregistered in onDestroy, copies the code from a matching incoming message into the code field.
 * The fields count and flag are shared by the request callback, the countdown runnable and
 * handler1, and the result extra "success" tells the caller whether login succeeded (1) or the
 * user backed out (2).
 */
package cn.gz.iletao.ui.login;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.gz.iletao.R;
import cn.gz.iletao.api.login.LoginRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.LoginResponse;
import cn.gz.iletao.bean.RegisteredResponse;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.KeyboardUtility;
import cn.gz.iletao.utils.LogUtil;
import cn.gz.iletao.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 短信登录
 */
public class TextLoginActivity extends BaseActivity implements View.OnClickListener{

	//返回
	private LinearLayout back;
	//输入手机号码
	private EditText phone;
	//获取验证码
	private Button getCode;
	//验证码输入
	private EditText verificationCode;
	//登录
	private Button submit;
	//上个页面传过来的数据
	private Bundle bundle;
	//用于保存手机号码
	private String telphone = "";
	//加载显示
	private ProgressDialog dialog = null;
	//设置获取验证码的时间
	private int count = 60;
	
	/**
	 * Set true when the code request returns errorCode 1; the countdown runnable keeps
	 * rescheduling itself only while this is true, and handler1 clears it when count reaches 0.
	 */
	private boolean flag = false;
	//公用存储信息类
	private BaseApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_login_activity);
		// Must run before initView, which copies telphone into the phone field.
		getBundle();
		// The receiver registered here is released in onDestroy, so these two calls must stay
		// paired.
		registerBoradcastReceiver();
		initView();
	}	
	
	private void getBundle(){
		bundle = getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("telphone")){
				telphone = bundle.getString("telphone");
			}
		}
	}
	
	/**
	 * 注册接收短信广播
	 */
	private void registerBoradcastReceiver() {  
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Priority 1000 puts this receiver early in the ordered SMS broadcast, and the permission
		// argument accepts only senders holding BROADCAST_SMS.
		myIntentFilter.setPriority(1000);
		registerReceiver(mBroadcastReceiver, myIntentFilter, "android.permission.BROADCAST_SMS", null);
	 }
	
	private void initView() {
		application = (BaseApplication) getApplicationContext();
		back = (LinearLayout) findViewById(R.id.text_login_back);
		phone = (EditText) findViewById(R.id.text_login_phone);
		getCode = (Button) findViewById(R.id.text_login_get_code);
		verificationCode = (EditText) findViewById(R.id.text_login_verification_code);
		submit = (Button) findViewById(R.id.registered_submit);
		phone.setText(telphone);
		// Submit stays disabled until a code request succeeds and re-enables it.
		submit.setEnabled(false);
		submit.setBackgroundResource(R.drawable.enble_color_public_btn);
		back.setOnClickListener(this);
		getCode.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.text_login_back:{
			KeyboardUtility.closeKeyboard(context);
			Intent intent = getIntent();
			// Value 2 marks a cancel, as opposed to 1 set after a successful login.
			intent .putExtra("success", 2);	
			setResult(RESULT_OK, intent);
			close();
			break;
		}
		
		case R.id.text_login_get_code:{
			// Only emptiness is checked here; the number's format is left to the server.
			if(TextUtils.isEmpty(phone.getText().toString().trim())){
				ToastUtil.showToast(context, "手机号码不可为空!");
				return;
			}else{
				registeredCode();
			}
			break;
		}
		
		// This is the last case, so no break is needed after quickLogin.
		case R.id.registered_submit:{
			if(TextUtils.isEmpty(phone.getText().toString().trim())){
				ToastUtil.showToast(mContext, "手机号码不可为空!");
				break;
			}else if(TextUtils.isEmpty(verificationCode.getText().toString().trim())){
				ToastUtil.showToast(mContext, "验证码不可为空!");
				break;
			}else{
				quickLogin();
			}
			
		}
		
		}
	}
	/**
	 * 获取验证码
	 */
	private void registeredCode() {
		// The dialog cannot be cancelled by the user; each path through the callback dismisses it
		// first.
		dialog = ProgressDialog.show(context,null, "验证码发送中....", false,false);
		LoginRequestApi.getInstance().getVerifyCode(context, phone.getText().toString().trim(),new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, String cmd,JSONObject response, int errorCode) {
				dialog.dismiss();
				// Any other errorCode only dismisses the dialog and leaves the button state
				// unchanged.
				if (errorCode == 1) {
					flag = true;
					Type type = new TypeToken<RegisteredResponse>() { }.getType();
					Gson gson = new Gson();
					final RegisteredResponse registeredresponse = gson.fromJson(response.toString(), type);
					if (registeredresponse != null) {
						if (registeredresponse.getSuccess()) {
							ToastUtil.showToast(context, "验证码已发送到您手机,请注意查收!");
							// Ticks start at once and repeat every 1000 ms; each tick sends
							// message 1 to handler1, which updates count and the button label.
							final Handler handler=new Handler();
							final Runnable runnable = new Runnable() {
								@Override
								public void run() { 
									// The loop ends on the first tick after handler1 sets flag to
									// false.
									if(flag&&(count>=0)){
										handler1.sendEmptyMessage(1);
										handler.postDelayed(this, 1000);
									}
								} 
							};
							handler.postDelayed(runnable, 0);
							getCode.setEnabled(false);
							getCode.setBackgroundResource(R.drawable.enble_color_public_btn);
							submit.setEnabled(true);
							submit.setBackgroundResource(R.drawable.login_btn_selector);
							verificationCode.requestFocus();
						} else {
							ToastUtil.showToast(context, registeredresponse.getMsg());
						}
					} else {
						ToastUtil.showToast(context, "网络连接失败,请重试");
					}
				}
			}
		});
	}
	
	private void quickLogin() {
		String personnameStr = phone.getText().toString().trim();
		String code =verificationCode.getText().toString().trim();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The server receives type 1 together with the trimmed phone number as username and the
		// trimmed code.
		paramsMap.put("type", 1);
		paramsMap.put("username", personnameStr);
		paramsMap.put("code", code);
		login(paramsMap);
	}
	
	private void login(Map<String, Object> paramsMap) {
		dialog = ProgressDialog.show(context,null, "登录中....", false,false);
		LoginRequestApi.getInstance().login(mContext,paramsMap, new IApiCallBack() {
					@Override
					public void onGetResult(String requestUrl, String cmd,JSONObject response, int errorCode) {
						dialog.dismiss();
						if (errorCode == 1) {
							Type type = new TypeToken<LoginResponse>() {}.getType();
							Gson gson = new Gson();
							LoginResponse loginresponse = gson.fromJson(response.toString(), type);
							if (loginresponse != null) {
								// Login counts as successful only when success is true and data is
								// present; otherwise the server's message is shown.
								if (loginresponse.getSuccess() && loginresponse.getData()!=null) {
									// The same role data is stored both through the static setter
									// and on the application instance.
									BaseApplication.setRole(loginresponse.getData());
									application.setRoleMessage(loginresponse.getData());
									Intent intent = getIntent();
									intent .putExtra("success", 1);	
									setResult(RESULT_OK, intent);
									close();
								} else {
									ToastUtil.showToast(context, loginresponse.getMsg());
								}
							} else {
								ToastUtil.showToast(context, "请求失败,请重试!");
							}
						} else {
							ToastUtil.showToast(context,"网络连接失败,请检测网络!");
						}
					}
				});
	}
	
	private Handler handler1 = new Handler() { 
        public void handleMessage(Message msg) { 
              switch (msg.what) { 
	              case 1: { 
	            	  // Starting from 60, each tick shows 59, 58 … down to 0 after 60 ticks; the
	            	  // next tick re-enables the button, shows the retry label and resets count to
	            	  // 60 for the next request.
	            	  if(count==0){
	            		  flag = false;
	            		  getCode.setBackgroundResource(R.drawable.login_btn_selector);
	            		  getCode.setEnabled(true);
	            		  getCode.setText("  重新获取  ");
	            		  count = 60;
	            	  }else{
	            		  count--;
	            		  getCode.setText("   " + count + "秒   ");  
	            	  }	         
	            	  break;
	              }
              }
              
        }  

	};
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() { 
		 @Override 
		  public void onReceive(Context context, Intent intent) { 
		   if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) { 
		    Bundle extras = intent.getExtras();
		    // The message is carried as an array of raw PDUs under the "pdus" extra; anything else
		    // is ignored.
		    if (extras == null || !(extras.get("pdus") instanceof Object[])) {
		     return;
		    }
		    Object[] objs = (Object[]) extras.get("pdus"); 
		    for (Object obj : objs) { 
		     if (!(obj instanceof byte[])) {
		      continue;
		     }
		     byte[] pdu = (byte[]) obj; 
		     SmsMessage sms = SmsMessage.createFromPdu(pdu); 
		     if (sms == null) {
		      continue;
		     }
		    
		     // here we got a message. get body in following line 
		     String message = sms.getMessageBody(); 
		     if (message == null) {
		      continue;
		     }
		     LogUtil.showLog("..........");
		     sms.getOriginatingAddress(); 
		     // A body such as "…，您的登录验证码是：123456，…" splits into two parts, and the second begins
		     // with the code.
		     String[] content = message.split("，您的登录验证码是：");
		     // At least six characters must follow the marker; only the first six are used, so
		     // text after the code is dropped.
		     if(content.length>=2 && content[1].length()>=6){
		    	 verificationCode.requestFocus();
		    	 verificationCode.setText(content[1].substring(0, 6));
		    	 // Places the cursor at the end of the filled-in code.
		    	 verificationCode.setSelection(verificationCode.getText().toString().trim().length());
		     }
		    }
		  }
		 }
	};

	@Override 
	  protected void onDestroy() { 
	   super.onDestroy(); 
	   // Releases the receiver registered in onCreate.
	   unregisterReceiver(mBroadcastReceiver); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed and returns true; every other key returns false without
		// calling super.
		boolean _flag = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			_flag = true;
			KeyboardUtility.closeKeyboard(context);
			Intent intent = getIntent();
			intent .putExtra("success", 2);	
			setResult(RESULT_OK, intent);
			close();
		}
		return _flag;
	}
	
}
