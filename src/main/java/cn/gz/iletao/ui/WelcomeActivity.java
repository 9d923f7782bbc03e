package cn.gz.iletao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.utils.SpUtils;

/**
 * 欢迎页：每个版本首次启动时由 SplashActivity 打开。
 * 点击“进入”后清除本版本的首次启动标记（SpUtils，key 为 versionName），打开 ContainerActivity 并关闭自己。
 * SplashActivity 打开本页后立即 finish，所以由本页自己进入主界面。
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		findViewById(R.id.welcome_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enter();
			}
		});
	}

	private void enter() {
		BaseApplication application = (BaseApplication) getApplicationContext();
		SpUtils.putBoolean(this, application.getVersionName(), false);
		startActivity(new Intent(this, ContainerActivity.class));
		setResult(RESULT_OK);
		finish();
	}
}
