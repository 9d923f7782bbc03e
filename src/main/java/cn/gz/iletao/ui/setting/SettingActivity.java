package cn.gz.iletao.ui.setting;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 设置：修改消费头像（SettingChangeIconActivity）、版本信息、退出登录。
 * 由个人中心打开，extra "url" 为当前的消费头像地址。
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private static final String ACTION_CHANGE_CONSUME_ICON = "cn.gz.iletao.change_consume_icon";

	private BaseApplication application;
	private ImageView consumeIcon;
	private Button logout;
	/** 当前的消费头像地址，传给 SettingChangeIconActivity。 */
	private String consumePicture = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		application = (BaseApplication) getApplicationContext();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("url")) {
			consumePicture = bundle.getString("url");
		}
		consumeIcon = (ImageView) findViewById(R.id.setting_consume_icon);
		TextView version = (TextView) findViewById(R.id.setting_version);
		logout = (Button) findViewById(R.id.setting_logout);

		version.setText("版本号 V" + application.getVersionName());
		showConsumeIcon();
		logout.setVisibility(BaseApplication.getRole() != null ? View.VISIBLE : View.GONE);

		findViewById(R.id.setting_activity_back).setOnClickListener(this);
		findViewById(R.id.setting_change_icon).setOnClickListener(this);
		logout.setOnClickListener(this);
		registerReceiver(consumeIconReceiver, new IntentFilter(ACTION_CHANGE_CONSUME_ICON));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(consumeIconReceiver);
		super.onDestroy();
	}

	private void showConsumeIcon() {
		if (!TextUtils.isEmpty(consumePicture)) {
			ImageLoader.getInstance().displayImage(consumePicture, consumeIcon);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_activity_back:
				finish();
				break;
			case R.id.setting_change_icon:
				Intent intent = new Intent(this, SettingChangeIconActivity.class);
				intent.putExtra("url", consumePicture);
				startActivity(intent);
				break;
			case R.id.setting_logout:
				confirmLogout();
				break;
			default:
				break;
		}
	}

	private void confirmLogout() {
		new AlertDialog.Builder(this)
				.setMessage("确定退出当前账号吗？")
				.setNegativeButton("取消", null)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						logout();
					}
				}).show();
	}

	/** 退出登录：清除内存中的 Role 和 prefs "login" 中保存的 roleMessage。 */
	private void logout() {
		BaseApplication.setRole(null);
		application.setRoleMessage(null);
		Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
		finish();
	}

	/** SettingChangeIconActivity 修改成功后广播新的消费头像。 */
	private BroadcastReceiver consumeIconReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String url = intent.getStringExtra("consumeUrl");
			if (!TextUtils.isEmpty(url)) {
				consumePicture = url;
				showConsumeIcon();
			}
		}
	};
}
