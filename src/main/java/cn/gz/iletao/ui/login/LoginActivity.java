/*
 * Runs the login screen: it signs a user in with account and password, or through WeChat or QQ
 * authorization, and then tells the launching screen how the login ended. The launch source
 * (fromType) comes from the TYPE extra and decides what result is returned on back or on success.
 * Every login route ends in login(), which shows a progress dialog, parses the reply with Gson
 * into LoginResponse and, on success, stores the role and credentials, broadcasts the
 * consume-search change action, sets the result and closes. The forgotten-password and SMS-code
 * screens are started for a result and handled in onActivityResult.
 */
package cn.gz.iletao.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.api.QQAPI;
import cn.gz.iletao.api.WeixinAPI;
import cn.gz.iletao.api.login.LoginRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.LoginResponse;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.qqapi.QQListener;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.ToastUtil;
import cn.gz.iletao.wxapi.IWeiXinCallBack;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	public static final String TAG = "LoginActivity";
	
	/**
	 * Extra key with two uses: it reads the launch source from the incoming intent and writes the
	 * outcome back into it (2 after backing out, 1 after a successful login).
	 */
	public static final String TYPE = "type";//key
	
	private LinearLayout back;//返回键
	private EditText personname, password; //账号、密码
	private ImageView clear;//清除
	private CheckBox display;//显示密码
	private TextView forget, registered, passlogin;//忘记密码、免费注册、手机验证码登录
	private Button sign;//登录
	private LinearLayout weixinLogin, qqLogin;//微信、QQ登陆
	private ProgressDialog dialog = null;//提示框
	private Bundle bundle;
	private BaseApplication application;
	private String UserName = "";//用户名
	private String PassWord = "";//密码
	/**
	 * Stays 0 when the extra is absent. Only 1, 2 and 3 are tested; any other value takes the
	 * default branches.
	 */
	private int fromType = 0;//启动来源
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int GOTO_FORGET = 100, GOTO_SES = 200;
	private RequestQueue mQueue;
	private JsonObjectRequest jsonObjectRequest; 
	private Tencent mTencent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		
		// Keeps the keyboard hidden on entry and resizes the layout when the keyboard opens, so
		// the login button can still be reached.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getBundle();
		initView();
	}
	
	/**
	 * 获取Bundle
	 */
	private void getBundle() {
		bundle = getIntent().getExtras();
		if(null != bundle) {
			if(bundle.containsKey(TYPE)) {
				fromType = bundle.getInt(TYPE);
			}
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		application = (BaseApplication) context.getApplicationContext();
		back = (LinearLayout) findViewById(R.id.login_back);
		personname = (EditText) findViewById(R.id.login_personname);
		password = (EditText) findViewById(R.id.login_password);
		clear = (ImageView) findViewById(R.id.login_clean_password);
		display = (CheckBox) findViewById(R.id.login_password_display);
		forget = (TextView) findViewById(R.id.login_forget_password);
		registered = (TextView) findViewById(R.id.login_registered);
		passlogin = (TextView) findViewById(R.id.login_pass_login);
		sign = (Button) findViewById(R.id.login_btn);
		weixinLogin = (LinearLayout) findViewById(R.id.weixin_linearLayout);
		qqLogin = (LinearLayout) findViewById(R.id.qq_linearLayout);
		
		// Fills the fields from the credentials the application stored after the last successful
		// login. The password is restored only when a user name exists. The caret goes to the end;
		// for example, a stored "abc123" puts the selection at 6.
		UserName = application.getUserName();
		PassWord = application.getPassWord();
		if(!TextUtils.isEmpty(UserName)) {
			personname.setText(UserName);
			if(!TextUtils.isEmpty(PassWord)) {
				password.setText(PassWord);
				clear.setVisibility(View.VISIBLE);
				password.requestFocus();
				password.setSelection(password.getText().toString().trim().length());
			}
		}
		
		back.setOnClickListener(this);
		clear.setOnClickListener(this);
		forget.setOnClickListener(this);
		registered.setOnClickListener(this);
		passlogin.setOnClickListener(this);
		sign.setOnClickListener(this);
		weixinLogin.setOnClickListener(this);
		qqLogin.setOnClickListener(this);
		
		//输入框监听事件
		password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon is shown only while the password field holds at least one
				// character. This also hides it again after the clear button empties the field.
				if(s.length() > 0) {
					clear.setVisibility(View.VISIBLE);
				} else {
					clear.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){ }
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		//CHECK监听事件
		display.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					//显示密码
					password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					//隐藏密码
					password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type moves the cursor, so it is put back at the end of the
				// text.
				password.setSelection(password.length());
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back://返回
			// With fromType 2 the caller gets RESULT_OK with TYPE=2. This lets it tell backing out
			// apart from a successful login, which returns TYPE=1.
			if(fromType == 2) {//关闭当前页面
				Intent intent = getIntent();
				intent.putExtra(TYPE, 2);
				setResult(RESULT_OK, intent);
			} else if(fromType == 3){
				Intent mIntent = new Intent("cn.gz.iletao.change_consume_search");//广播 切换消费商
				sendBroadcast(mIntent);
				close();
			}
			close();
			break;
		case R.id.login_clean_password://密码清零
			password.setText("");
			break;
		case R.id.login_btn://登录
			//是否为空
			if(TextUtils.isEmpty(personname.getText().toString().trim())) {
				ToastUtil.showToast(mContext, "账号不可为空!");
			} else if(TextUtils.isEmpty(password.getText().toString().trim())) {
				ToastUtil.showToast(mContext, "密码不可为空!");
			} else {
				normalLogin();
			}
			break;
		case R.id.login_forget_password://忘记密码
			// A non-empty account is passed on as "telphone" to pre-fill the next screen. Its
			// result comes back under GOTO_FORGET.
			Intent intent = new Intent(context, ForgetPassWordActivity.class);
			bundle = new Bundle();
			if(!TextUtils.isEmpty(
					personname.getText().toString().trim())) {
				bundle.putString("telphone", 
						personname.getText().toString().trim());
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, GOTO_FORGET);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.login_registered://注册账号
			IntentUtil.startActivity(context, RegisteredActivity.class);
			break;
		case R.id.login_pass_login://切换为验证码登录
			Intent mIntent = new Intent(context, TextLoginActivity.class);
			if(!TextUtils.isEmpty(
					personname.getText().toString().trim())) {
				mIntent.putExtra("telphone",personname.getText().toString().trim());
			}
			startActivityForResult(mIntent,GOTO_SES);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.weixin_linearLayout://微信登陆
			// The dialog cannot be cancelled by the user. It is closed by the callbacks' onFinish,
			// by login's reply, or by onResume when the activity comes back to the front.
			dialog = ProgressDialog.show(context, null, "授权中....", false, false);
			WeixinAPI weixinAPI = WeixinAPI.getInstance();
			weixinAPI.doAuth(weixinUserInfoCallBack);
			break;
		case R.id.qq_linearLayout://QQ登陆
			dialog = ProgressDialog.show(context, null, "授权中....", false, false);
			// Requests the "get_user_info" scope. The result reaches qqloginListener through
			// onActivityResult.
			mTencent.login(this, "get_user_info", qqloginListener);
			break;
		}
	}
	
	/**
	 * 用户名密码登录
	 */
	private void normalLogin() {
		//账号
		final String personnameStr =personname.getText().toString().trim();
		//密码
		final String passwordStr = password.getText().toString().trim();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Type 0 marks an account-and-password login. The WeChat and QQ callbacks send types 2 and
		// 3 with a channelId instead.
		paramsMap.put("type", 0);
		paramsMap.put("username", personnameStr);
		paramsMap.put("password", passwordStr);
		login(paramsMap, null);
	}
	
	
	/**
	 * 登录
	 * @param paramsMap 参数
	 */
	private void login(final Map<String, Object> paramsMap, final CallBack callBack) {
		
		// Replaces the dialog reference, so any earlier authorization dialog is no longer
		// reachable through this field.
		dialog = ProgressDialog.show(context, null, "登录中....", false, false);
		LoginRequestApi.getInstance().login(mContext, paramsMap, new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
				dialog.dismiss();
				// An errorCode of 1 means the request itself succeeded. The login is accepted only
				// if the parsed body has success set and non-null data.
				if(errorCode == 1) {//成功
					LoginResponse loginresponse = null;
					Type type = new TypeToken<LoginResponse>(){}.getType();
					Gson gson = new Gson();
					loginresponse = gson.fromJson(response.toString(), type);
					if(null != loginresponse) {
						if(loginresponse.getSuccess() && (null != loginresponse.getData())) {
							// The role is stored both statically and on the application instance.
							// The credentials saved here are read from the current field text for
							// every login type, and initView uses them to pre-fill the fields next
							// time.
							BaseApplication.setRole(loginresponse.getData());
							application.setRoleMessage(loginresponse.getData());
							//保存登录信息
							application.setUserName(personname.getText().toString().trim());
							application.setPassWord(password.getText().toString().trim());
							Intent mIntent = new Intent("cn.gz.iletao.change_consume_search");//广播 切换消费商
							sendBroadcast(mIntent);
							
							// When launched with type 1 or 3, no result is set before closing.
							if(fromType == 1 || fromType == 3) { // 是否从列表或引导界面启动
							} else if(fromType == 2) {
								Intent intent = getIntent();
								intent.putExtra(TYPE, 1);
								setResult(RESULT_OK, intent);
							} else {
								Intent intent = getIntent();
								setResult(RESULT_OK, intent);
							}
							
							// Every current caller passes null, so this hook runs only if a caller
							// supplies a CallBack.
							if(callBack != null) {
								callBack.finish();
							}
							
							close();
						} else {
							ToastUtil.showToast(context, loginresponse.getMsg());
						}
						
					} else {
						ToastUtil.showToast(context, "请求失败,请重试!");
					}
					
				} else {
					//网络连接失败
					ToastUtil.showToast(context, "网络连接失败,请检测网络!");
				} // end else
			} // end onGetResult
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes this request code's result to the Tencent SDK, which reports the QQ authorization
		// to qqloginListener.
		if (requestCode == 11101) {
				Tencent.onActivityResultData(requestCode, resultCode, data,
						qqloginListener);
		}
		if(resultCode == RESULT_OK) {
			int success;
			switch (requestCode) {
			case GOTO_FORGET:
				// Refills both fields from the application's stored values. The clear icon and
				// focus are set only when a password is stored.
				personname.setText(application.getUserName());
				password.setText(application.getPassWord());
				if(!TextUtils.isEmpty(application.getPassWord())) {
					clear.setVisibility(View.VISIBLE);
					password.requestFocus();
					password.setSelection(application.getPassWord().length());
				}
				break;
			case GOTO_SES:
				// "success" defaults to 0 when the extra or the bundle is missing. Only the value
				// 1 closes this screen: with fromType 3 it finishes without setting a result, and
				// otherwise it returns TYPE=1.
				success = 0;
				if(null != data) {
					bundle = data.getExtras();
					if(null != bundle && bundle.containsKey(
							"success")) {
						success = bundle.getInt(
								"success");
					}
					if(success == 1) {
						if(fromType == 3) {
							finish();
						} else {
							Intent intent = getIntent();
							intent.putExtra(TYPE, 1);
							setResult(RESULT_OK, intent);
							close();
						}
					}
				}
				break;
			default:
				break;
			}// end switch
		}// end if
	}// end method
	
	
	
	
	
	/**
	 * 微信授权OK后的回调
	 */
	private IWeiXinCallBack weixinUserInfoCallBack = new IWeiXinCallBack() {
		public void onFinish() {
			super.onFinish();
			if(null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
		};
		public void onComplete(Object response) {
			super.onComplete(response);
			JSONObject responseStr = (JSONObject) response;
			try{
				String unionid = responseStr.getString("unionid");
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("type", 2);
				paramsMap.put("channelId", unionid);
				paramsMap.put("nickname", responseStr.getString("nickname"));
				login(paramsMap, null);
			} catch (JSONException e) {
				Log.e(TAG, "", e);
			}
		};
	};
	

	/**
	 * QQ授权OK后的回调
	 */
		private IUiListener qqloginListener = new QQListener() {
			public void onFinish() {
				if(null != dialog && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			public void onComplete(Object response) {
				super.onComplete(response);
				QQAPI qqapi = QQAPI.getInstance();
				qqapi.getAuthUserInfo((JSONObject)response, getQQUserInfoListener);
			};
		};
		
	/**
	 * QQ获取用户信息后的回调
	 */
		private QQListener getQQUserInfoListener = new QQListener() {
			public void onFinish() {
				if(null != dialog && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			public void onComplete(Object response) {
				super.onComplete(response);
				try {
					JSONObject jsonObject = (JSONObject) response;
					String openid = jsonObject.getString("openid");
					String nickName = jsonObject.getString("nickname");
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					paramsMap.put("type", 3);
					paramsMap.put("channelId", openid);
					paramsMap.put("nickname", nickName);
					login(paramsMap, null);
				} catch (JSONException e) {
					Log.e(TAG, "", e);
				}
			}
		};
		
		/**
		 * login calls finish() on a non-null instance after a successful login, just before
		 * closing. The body here does nothing.
		 */
		class CallBack {
			public void finish() {
				
			}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the back key is consumed (true is returned). Any other key returns false so the
			// default handling runs. A broadcast is also sent when no role is logged in, not just
			// when fromType is 3.
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//返回键
				if(fromType == 2) {//关闭当前页面
					Intent intent = getIntent();
					intent.putExtra(TYPE, 2);
					setResult(RESULT_OK, intent);
				} else if(BaseApplication.getRole() == null || fromType == 3){
					Intent mIntent = new Intent("cn.gz.iletao.change_consume_search");//广播 切换消费商
					sendBroadcast(mIntent);
					close();
				}
				close();
			} else {
				return false;
			}
			return true;
		}
		
		@Override
		protected void onResume() {
			// Closes any progress dialog left open, for example after returning from the WeChat or
			// QQ app without a callback finishing.
			if(null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
			super.onResume();
		}
}
