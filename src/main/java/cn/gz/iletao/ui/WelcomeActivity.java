/*
 * Shows the welcome layout until its enter button is tapped; enter() then stores false under the
 * app's version name in SpUtils and closes with RESULT_OK.
 */
package cn.gz.iletao.ui;

import android.os.Bundle;
import android.view.View;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.utils.SpUtils;

/**
 * 欢迎页：每个版本首次启动时由 SplashActivity 打开。
 * 点击“进入”后清除本版本的首次启动标记（SpUtils，key 为 versionName），以 RESULT_OK 关闭自己，
 * 由等待结果的 SplashActivity 进入主界面。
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
		// The key is the version name, so each app version keeps its own flag.
		SpUtils.putBoolean(this, application.getVersionName(), false);
		// The result must be set before finish() for the caller to receive RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}
}
