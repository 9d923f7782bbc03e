package cn.gz.iletao.ui.setting;

import android.os.Bundle;
import android.view.View;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.fragment.PersonCenterFragment;

/**
 * 个人中心页面（H5 充值等流程结束后由 SpecialBrowserActivity 打开），内容与“我的”标签相同，由 PersonCenterFragment 提供。
 * 其他页面修改了个人资料后把 {@link #isRefresh} 置为 true，本页回到前台时重新加载资料。
 */
public class PersonaCenterActivity extends BaseActivity {
	/** 个人资料已被修改，回到本页时需要重新加载。 */
	public static boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persona_center);
		findViewById(R.id.persona_center_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A recreated activity gets the fragment back from the fragment manager, so it is added
		// only once.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.persona_center_container, new PersonCenterFragment()).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			// Cleared first, so one profile change triggers exactly one reload.
			isRefresh = false;
			// The fragment resumes after the activity and reloads the profile when its flag is set.
			PersonCenterFragment.isRefresh = true;
		}
	}
}
