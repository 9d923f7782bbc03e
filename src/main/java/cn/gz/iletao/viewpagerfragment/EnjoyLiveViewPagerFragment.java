/*
 * Sets up a four-tab pager in which three tabs reuse EnjoyLiveHotFragment and the last uses
 * EnjoyLiveCategoryFragment. Each tab gets its category constant in a Bundle, so the shared class
 * can tell its tabs apart. The base class drives setup through onSetupTabAdapter, and the other
 * overrides are empty.
 */
package cn.gz.iletao.viewpagerfragment;

import android.os.Bundle;
import android.view.View;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.ViewPageFragmentAdapter;
import cn.gz.iletao.base.BaseViewPagerFragment;
import cn.gz.iletao.fragment.EnjoyLiveCategoryFragment;
import cn.gz.iletao.fragment.EnjoyLiveHotFragment;
import cn.gz.iletao.interf.OnTabReselectListener;

public class EnjoyLiveViewPagerFragment extends BaseViewPagerFragment implements OnTabReselectListener {
	public static final String BUNDLE_KEY_CATEGORY = "ENJOY_LIVE.CATEGORY.KEY";
	public static final int HOT = 0;
	public static final int GODDESS = 1;
	public static final int LOL = 2;
	public static final int MORE = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		// The title array needs at least four entries; tab i takes title[i] and category i, from
		// HOT 0 to MORE 3.
		String[] title = getResources().getStringArray(R.array.enjoy_live_tab_titles);
		adapter.addTab(title[0], "enjoy_live_hot", EnjoyLiveHotFragment.class, getBundle(HOT));
		adapter.addTab(title[1], "enjoy_live_goddess", EnjoyLiveHotFragment.class, getBundle(GODDESS));
		adapter.addTab(title[2], "enjoy_live_lol", EnjoyLiveHotFragment.class, getBundle(LOL));
		adapter.addTab(title[3], "enjoy_live_more", EnjoyLiveCategoryFragment.class, getBundle(MORE));
	}

	@Override
	public void initView(View view) {

	}

	@Override
	public void initData() {

	}

	/**
	 * A fresh Bundle is built on each call, so no two tabs share one argument object.
	 */
	private Bundle getBundle(int category) {
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY_CATEGORY, category);
		return bundle;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onTabReselect() {

	}
}
