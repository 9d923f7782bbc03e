/*
 * Builds a two-tab pager where both tabs show BusinessCircleTvFragment, each told by its own
 * Bundle which category and place_id to load. The base class calls onSetupTabAdapter to fill the
 * adapter, and the fields iv_search, ll_search and mActivity used here are inherited rather than
 * declared in this class.
 */
package cn.gz.iletao.viewpagerfragment;

import android.os.Bundle;
import android.view.View;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.CustomViewPageFragmentAdapter;
import cn.gz.iletao.base.CustomBaseViewPagerFragment;
import cn.gz.iletao.fragment.BusinessCircleTvFragment;
import cn.gz.iletao.interf.OnTabReselectListener;

public class BusinessCircleViewPagerFragment extends CustomBaseViewPagerFragment implements OnTabReselectListener,View.OnClickListener{
	/**
	 * Key under which getBundle stores the category constant in each tab's argument Bundle.
	 */
	public static final String BUNDLE_KEY_CATEGORY = "BUSINESS_CIRCLE.CATEGORY.KEY";
	public static final int TODAY_SHOW = 0;
	public static final int HISTORY_PLAY_BACK = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		iv_search.setOnClickListener(this);
	}

	@Override
	protected void onSetupTabAdapter(CustomViewPageFragmentAdapter adapter) {
		// The array must hold at least two entries, or the title[1] lookup throws
		// ArrayIndexOutOfBoundsException.
		String[] title = getResources().getStringArray(R.array.business_circle_tab_titles);
		// Adding order fixes page positions: today show is position 0 and history playback is 1,
		// the positions onPageSelected switches on.
		adapter.addTab(title[0], "BUSINESS_CIRCLE_TODAY_SHOW", BusinessCircleTvFragment.class, getBundle(TODAY_SHOW,22));
		adapter.addTab(title[1], "BUSINESS_CIRCLE_HISTORY_PLAY_BACK", BusinessCircleTvFragment.class, getBundle(HISTORY_PLAY_BACK,23));
	}

	private Bundle getBundle(int category,int place_id) {
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY_CATEGORY, category);
		bundle.putInt("place_id", place_id);
		return bundle;
	}

	@Override
	public void initView(View view) {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onTabReselect() {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_search:
				mActivity.showToast("暂时还没有搜索到相应的视频哦！");
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// the search bar is only shown on the history playback tab
		switch (position){
			// Positions other than 0 and 1 leave the search bar's visibility unchanged.
			case 0:
				ll_search.setVisibility(View.GONE);
				break;
			case 1:
				ll_search.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}


}
