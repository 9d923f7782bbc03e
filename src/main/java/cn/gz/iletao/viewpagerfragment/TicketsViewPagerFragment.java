/*
 * Sets up a four-tab pager whose titles are written in the code, each tab a different fragment
 * class given a category constant in a Bundle. Its category key has the same string value as
 * EnjoyLiveViewPagerFragment's, so a fragment reading that key finds it under the same name in
 * either pager.
 */
package cn.gz.iletao.viewpagerfragment;

import android.os.Bundle;
import android.view.View;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.ViewPageFragmentAdapter;
import cn.gz.iletao.base.BaseViewPagerFragment;
import cn.gz.iletao.fragment.DisCountTicketFragment;
import cn.gz.iletao.fragment.TicketsBigPrizeHotFragment;
import cn.gz.iletao.fragment.TicketsPieceHotFragment;
import cn.gz.iletao.fragment.TicketsStarHotFragment;
import cn.gz.iletao.interf.OnTabReselectListener;

public class TicketsViewPagerFragment extends BaseViewPagerFragment implements OnTabReselectListener {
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
		String[] title = getResources().getStringArray(R.array.enjoy_live_tab_titles);
		// Tabs at positions 0 to 3 pair with HOT, GODDESS, LOL and MORE, so category equals
		// position for every tab.
		adapter.addTab("优惠券", "normal", DisCountTicketFragment.class, getBundle(HOT));
		adapter.addTab("夺宝奇兵", "piece", TicketsPieceHotFragment.class, getBundle(GODDESS));
		adapter.addTab("全景寻宝", "panorama", TicketsStarHotFragment.class, getBundle(LOL));
		adapter.addTab("现场抽奖", "live", TicketsBigPrizeHotFragment.class, getBundle(MORE));
	}

	@Override
	public void initView(View view) {

	}

	@Override
	public void initData() {

	}

	/**
	 * Builds a new Bundle on each call that holds only the category int.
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
