/*
 * Runs the registration screen, where the user enters a username, nickname, phone, SMS code, the
 * password twice and an optional invite code. Each input is checked locally and the username is
 * also checked with the server before the registration request is sent. When the username field
 * loses focus, checkCode runs and sets isHas, and submit is refused while isHas is true, which is
 * its starting value. A successful code request enables the submit button and starts a countdown
 * that a Runnable and handler1 share through count and flag. An SMS receiver, registered in
 * onCreate and unregistered in onDestroy, fills the code field from incoming messages. After a
 * successful registration the returned role data, the phone and the password are stored in the
 * application and the main screen opens.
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
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.api.login.LoginRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.LoginResponse;
import cn.gz.iletao.bean.RegisteredResponse;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.ui.MainActivity;
import cn.gz.iletao.ui.SpecialBrowserActivity;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.KeyboardUtility;
import cn.gz.iletao.utils.LogUtil;
import cn.gz.iletao.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 *注册--Activity
 */
public class RegisteredActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are found by id in initView, so they stay null until that method has run.
     */
    private EditText name, phone, verificationCode, newPassword, determinePassword, inviteCode;
    /**
     * Unlike the other views, this one is filled by ButterKnife.bind in onCreate through the
     * matching binder.
     */
    @Bind(R.id.registered_nickname)
    EditText registeredNickname;
    private Button getCode, submit;
    private CheckBox agree;
    private TextView title, agreement;
    private LinearLayout back;
    private ProgressDialog dialog = null;
    /**
     * Seconds left on the resend countdown; handler1 decrements it and puts it back to 60 once it
     * reaches 0.
     */
    private int count = 60;
    /**
     * True means the name is taken or has not been confirmed free, so submit is blocked until
     * checkCode gets a success response.
     */
    private boolean isHas = true;
    /**
     * Keeps the countdown Runnable rescheduling itself; it is set by a code response with
     * errorCode 1 and cleared by handler1 when the countdown ends.
     */
    private boolean flag = false;
    private BaseApplication application;
    /**
     * Optional phone number taken from the launching intent's "telphone" extra and used to prefill
     * the phone field.
     */
    private String telphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_activity);
        // Binds registeredNickname before any click handler can read it.
        ButterKnife.bind(this);
        // Must run before initView, which copies telphone into the phone field.
        getBundle();
        // 接收短信
        registerBoradcastReceiver();
        initView();
    }

    /**
     * 优先执行
     */
    private void getBundle() {

        // If the extras or the key are missing, telphone stays null and initView skips placing the
        // cursor.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("telphone")) {
                telphone = bundle.getString("telphone");

            }
        }

    }

    private void registerBoradcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();
        // Listens for the system SMS-received broadcast; priority 1000 ranks this receiver high
        // among ordered receivers.
        myIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // 注册广播
        myIntentFilter.setPriority(1000);
        // Passing BROADCAST_SMS limits delivery to senders that hold that permission.
        registerReceiver(mBroadcastReceiver, myIntentFilter, android.Manifest.permission.BROADCAST_SMS, null);
    }

    /**
     * 初始化
     */
    private void initView() {
        application = (BaseApplication) context.getApplicationContext();
        back = (LinearLayout) findViewById(R.id.registered_back);
        title = (TextView) findViewById(R.id.registered_title);
        name = (EditText) findViewById(R.id.registered_name);
        phone = (EditText) findViewById(R.id.registered_phone);
        phone.setText(telphone);
        verificationCode = (EditText) findViewById(R.id.registered_verification_code);
        getCode = (Button) findViewById(R.id.registered_get_code);
        newPassword = (EditText) findViewById(R.id.registered_new_password);
        determinePassword = (EditText) findViewById(R.id.registered_determine_password);
        inviteCode = (EditText) findViewById(R.id.registered_invite_code);
        agree = (CheckBox) findViewById(R.id.registered_agree);
        agreement = (TextView) findViewById(R.id.registered_agreement);
        submit = (Button) findViewById(R.id.registered_submit);
        title.setText("注册");

        // Submit stays disabled and greyed until registeredCode gets a successful response, so the
        // user has to request a code before registering.
        submit.setEnabled(false);
        submit.setBackgroundResource(R.drawable.enble_color_public_btn);

        // Puts the cursor after a prefilled number; a null or empty telphone skips this.
        if (!TextUtils.isEmpty(telphone)) {
            phone.setText(telphone);
            phone.setSelection(telphone.length());
        }
        back.setOnClickListener(this);
        getCode.setOnClickListener(this);
        agreement.setOnClickListener(this);
        submit.setOnClickListener(this);
        // On losing focus, an empty name or an all-digit name only shows a toast; any other name
        // goes to checkCode, which updates isHas.
        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(name.getText().toString().trim())) {
                        if (!TextUtils.isDigitsOnly(name.getText().toString().trim())) {
                            checkCode();
                        } else {
                            ToastUtil.showToast(context, "用户名不可是纯数字!");
                        }


                    } else {
                        ToastUtil.showToast(context, "用户名不可为空!");
                    }
                }
            }
        });
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // An empty field fails too, because its length 0 is not 11; the value is only
                    // reported, not cleared.
                    if (!TextUtils.isDigitsOnly(phone.getText().toString().trim()) || phone.getText().toString().trim().length() != 11) {
                        ToastUtil.showToast(context, "无效的手机号码,请重新填写!");
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registered_back:
                // 关闭键盘
                KeyboardUtility.closeKeyboard(context);
                close();
                break;
            // A code request needs a non-empty username that is not all digits and a non-empty
            // phone.
            case R.id.registered_get_code:
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    ToastUtil.showToast(context, "用户名不可为空!");
                    break;
                }
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    ToastUtil.showToast(context, "手机号码不可为空!");
                    break;
                }
                if (TextUtils.isDigitsOnly(name.getText().toString().trim())) {
                    ToastUtil.showToast(context, "用户名不可是纯数字!");
                    break;
                }
                registeredCode();
                break;
            case R.id.registered_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("title", "注册协议");
                // Opens the agreement page from the build's SERVER base address in the in-app
                // browser.
                bundle.putString("url", BuildConfig.SERVER + "/appweb/html/else/agreement.html");
                IntentUtil.startActivity(context, SpecialBrowserActivity.class, bundle);
                break;
            case R.id.registered_submit:
                // Checks run in order, and the first one that fails shows its toast and ends the
                // click.
                if (!TextUtils.isDigitsOnly(phone.getText().toString().trim()) || phone.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast(context, "无效的手机号码,请重新填写!");
                    break;
                }
                if (!agree.isChecked()) {
                    ToastUtil.showToast(context, "请先同意协议再注册");
                    break;
                }
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    ToastUtil.showToast(context, "用户名不可为空!");
                    break;
                }
                if (TextUtils.isEmpty(registeredNickname.getText().toString().trim())) {
                    ToastUtil.showToast(context, "昵称不能为空!");
                    break;
                }
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    ToastUtil.showToast(context, "手机号码不可为空!");
                    break;
                }
                if (TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
                    ToastUtil.showToast(context, "验证码不可为空!");
                    break;
                }
                if (TextUtils.isEmpty(newPassword.getText().toString().trim())) {
                    ToastUtil.showToast(context, "密码不可为空!");
                    break;
                }
                if (TextUtils.isEmpty(determinePassword.getText().toString().trim())) {
                    ToastUtil.showToast(context, "密码不可为空!");
                    break;
                }
                // Only a successful checkCode response clears isHas, so a name that was never
                // checked also stops here.
                if (isHas) {
                    ToastUtil.showToast(context, "账号已存在请重新取个名字");
                    break;
                }
                // submit() still compares the two passwords before anything is sent.
                submit();

                break;
            default:
                break;
        }

    }

    /**
     * 检测用户名是否已存在
     */
    private void checkCode() {
        // Asks the server whether the trimmed username is free. Only errorCode 1 responses are
        // parsed; any other code, or a null parse, leaves isHas unchanged. A success flag clears
        // isHas, otherwise isHas is set and the server message is shown.
        LoginRequestApi.getInstance().checkCode(context, name.getText().toString().trim(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                if (errorCode == 1) {
                    Type type = new TypeToken<RegisteredResponse>() {
                    }.getType();
                    Gson gson = new Gson();
                    RegisteredResponse registeredresponse = gson.fromJson(response.toString(), type);
                    if (registeredresponse != null) {
                        if (registeredresponse.getSuccess()) {
                            isHas = false;
                        } else {
                            isHas = true;
                            ToastUtil.showToast(context, registeredresponse.getMsg());
                        }

                    }
                }
            }

        });
    }

    /**
     * 注册短信验证码
     */
    private void registeredCode() {
        // Requests an SMS code for the trimmed phone. With errorCode 1, flag is set before
        // parsing. A successful body starts the countdown, disables the get-code button and
        // enables submit. A null parse shows a connection-failure toast.
        LoginRequestApi.getInstance().getCode(context, phone.getText().toString().trim(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                if (errorCode == 1) {
                    flag = true;
                    Type type = new TypeToken<RegisteredResponse>() {
                    }.getType();
                    Gson gson = new Gson();
                    RegisteredResponse registeredresponse = gson.fromJson(response.toString(), type);
                    if (registeredresponse != null) {
                        if (registeredresponse.getSuccess()) {
                            ToastUtil.showToast(context, "验证码已发送到您手机,请注意查收!");
                            // Each run, while flag is set and count is at least 0, sends message 1
                            // to handler1 and schedules itself one second later. Example: the
                            // first sixty messages take count from 60 to 59, 58 and on to 0. The
                            // sixty-first message resets count to 60 and clears flag, so the
                            // following run stops posting.
                            final Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (flag) {
                                        if (count >= 0) { // 在这里可以做一些UI更新的工作
                                            handler1.sendEmptyMessage(1);
                                            handler.postDelayed(this, 1000);
                                        }
                                    }
                                }

                            };
                            // The first tick is immediate, so the button shows 59 right away.
                            handler.postDelayed(runnable, 0);
                            // 倒计时大于0是就要一直循环调用
                            getCode.setEnabled(false);
                            getCode.setBackgroundResource(R.drawable.enble_color_public_btn);
                            submit.setEnabled(true);
                            submit.setBackgroundResource(R.drawable.login_btn_selector);
                            verificationCode.requestFocus();
                        } else {
                            ToastUtil.showToast(context, "" + registeredresponse.getMsg());
                        }
                    } else {
                        ToastUtil.showToast(context, "网络连接失败,请重试");
                    }

                }
            }
        });
    }

    /**
     * Created on the main thread while the activity is built, so it can update the get-code
     * button. At 0 it re-enables the button for a new request and restores count; otherwise it
     * decrements count and shows it.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
     * Fills the verification code field from incoming registration SMS messages.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // Broadcasts without a pdus array are ignored; any pdu that is not a byte array,
                // does not parse or has no body is skipped.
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
                    // 短信的内容
                    String message = sms.getMessageBody();
                    if (message == null) {
                        continue;
                    }
                    LogUtil.showLog(".........message.....2....." + message.length());
                    // 短信的手机号
                    sms.getOriginatingAddress();
                    // Splits on the fixed registration-code phrase and uses the six characters
                    // that follow it. A message without the phrase yields one piece and is
                    // ignored, as is one with fewer than six characters after it. Example: a body
                    // whose phrase is followed by 123456 fills in 123456.
                    String[] content = message.split("，您的注册验证码是：");
                    if (content.length >= 2 && content[1].length() >= 6) {
                        verificationCode.requestFocus();
                        verificationCode.setText(content[1].substring(0, 6));
                        // Moves the cursor to the end of the filled code.
                        verificationCode.setSelection(verificationCode.getText().toString().trim().length());
                    }


                }
            }
        }
    };

    /**
     * 提交
     */
    private void submit() {
        // Both values are trimmed before comparing, so passwords that differ only in surrounding
        // spaces count as equal.
        if (!newPassword.getText().toString().trim().equals(determinePassword.getText().toString().trim())) {
            ToastUtil.showToast(context, "2次密码不一致,请确认!");
            return;
        }
        // The dialog can be cancelled by the user, and the callback dismisses it whatever the
        // errorCode.
        dialog = ProgressDialog.show(context, null, "注册中....", false, true);
        // Sends the confirmation password, which has been compared with newPassword above.
        LoginRequestApi.getInstance().registeredCode(context, name.getText().toString().trim(), determinePassword.getText().toString().trim(), phone.getText().toString().trim(), verificationCode.getText().toString().trim(), inviteCode.getText().toString().trim(), registeredNickname.getText().toString().trim(), null, 0, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                dialog.dismiss();
                if (errorCode == 1) {
                    Type type = new TypeToken<LoginResponse>() {
                    }.getType();
                    Gson gson = new Gson();
                    LoginResponse loginresponse = gson.fromJson(response.toString(), type);
                    if (null != loginresponse) {
                        // Registration only counts when success is true and data is present. The
                        // application then keeps the role data, the phone as user name and the
                        // confirmed password, and the screen opens MainActivity before closing
                        // itself.
                        if (loginresponse.getSuccess() && loginresponse.getData() != null) {
                            BaseApplication.setRole(loginresponse.getData());
                            application.setRoleMessage(loginresponse.getData());
                            application.setUserName(phone.getText().toString().trim());
                            application.setPassWord(determinePassword.getText().toString().trim());
                            IntentUtil.startActivity(context, MainActivity.class);
                            close();
                        } else {
                            ToastUtil.showToast(context, "" + loginresponse.getMsg());
                        }
                    } else {
                        ToastUtil.showToast(context, "注册失败,请重试!");
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver);


    }
}
