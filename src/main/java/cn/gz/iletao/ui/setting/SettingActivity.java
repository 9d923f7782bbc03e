/*
 * Shows the current consumption avatar and passes its address on to SettingChangeIconActivity when
 * the user wants to change it. consumePicture starts from the extra and is replaced when a
 * broadcast with a new address arrives, so the icon on screen and the address passed to the next
 * change always match. The receiver stays registered from onCreate to onDestroy, so it also
 * catches the broadcast while the change screen is on top.
 */
package cn.gz.iletao.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 设置：修改消费头像、机器人发音人和问候语（SettingChangeIconActivity）。
 * 由个人中心打开，extra "url" 为当前的消费头像地址。
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Broadcasts with this action carry the new address in the extra "consumeUrl".
	 */
	private static final String ACTION_CHANGE_CONSUME_ICON = "cn.gz.iletao.change_consume_icon";

	private ImageView consumeIcon;
	/** 当前的消费头像地址，传给 SettingChangeIconActivity。 */
	private String consumePicture = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("url")) {
			// A "url" key holding null leaves consumePicture null; showConsumeIcon's emptiness
			// check covers that.
			consumePicture = bundle.getString("url");
		}
		consumeIcon = (ImageView) findViewById(R.id.setting_consume_icon);
		showConsumeIcon();
		findViewById(R.id.setting_activity_back).setOnClickListener(this);
		findViewById(R.id.setting_change_icon).setOnClickListener(this);
		// Registering in onCreate rather than onResume keeps the receiver listening while this
		// activity is covered by the change screen.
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
			default:
				break;
		}
	}

	/** SettingChangeIconActivity 修改成功后广播新的消费头像。 */
	private BroadcastReceiver consumeIconReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String url = intent.getStringExtra("consumeUrl");
			// An empty or missing address is ignored and the old icon stays.
			if (!TextUtils.isEmpty(url)) {
				consumePicture = url;
				showConsumeIcon();
			}
		}
	};
}
