/*
 * Shows the app version on a splash screen and, two seconds later, sends the user onward. The
 * delayed task restores a stored role whose uuid is non-empty, then reads a flag stored under the
 * current version name. When that flag is set it opens WelcomeActivity for a result; otherwise it
 * goes straight to ContainerActivity. onActivityResult continues to ContainerActivity when the
 * welcome screen returns RESULT_OK and finishes the splash screen for any other result.
 */
package cn.gz.iletao.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.SpUtils;

public class SplashActivity extends BaseActivity {
	private TextView version;
	private BaseApplication application;
	private SharedPreferences spf;
	private static final int GOTOWELCOME = 100;
	private static final int REQUEST_ENABLE_BT = 1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		application=(BaseApplication)getApplicationContext();
		version =(TextView)findViewById(R.id.splash_version);
		version.setText("V "+application.getVersionName());
		spf = getSharedPreferences("ILeTao", MODE_PRIVATE);
		// A Handler created here on the main thread runs the task on that thread, so the task can
		// start activities directly.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(application.getRoleMessage()!=null&&!TextUtils.isEmpty(application.getRoleMessage().getUuid())){
					BaseApplication.setRole(application.getRoleMessage());
				}
				// The key is the version name, and the default is true, so a version with no
				// stored value shows the welcome screen.
				boolean isNalbe=SpUtils.getBoolean(mContext, application.getVersionName(), true);
				if(isNalbe) {
					gotoWelcome();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} else {
					gotoMain();
				}
			}
		}, 2000);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	private void gotoMain() {
		// Both start types open ContainerActivity. A start type other than 0 or 1 opens nothing
		// but still reaches close.
		if(application.getStartAppType()==0){
			IntentUtil.startActivity(this, ContainerActivity.class);
		}else if(application.getStartAppType()==1){
			IntentUtil.startActivity(this, ContainerActivity.class);
		}
		close();
	}
	private void gotoWelcome() {
		Intent intent = new Intent(context, WelcomeActivity.class);
		startActivityForResult(intent, GOTOWELCOME);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A welcome screen that ends without RESULT_OK also ends the splash screen, so the user
		// does not return to it.
		if (resultCode == RESULT_OK) {
			if (requestCode == GOTOWELCOME) {
				gotoMain();
			}
		} else if (requestCode == GOTOWELCOME) {
			finish();
		}

	}
}
