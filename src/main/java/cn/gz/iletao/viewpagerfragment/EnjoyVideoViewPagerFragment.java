/*
 * Sets up a five-tab video pager with one fragment class per tab, each handed its category
 * constant in a Bundle. It also adds an options menu whose all-category item opens
 * EnjoyVideoAllCategoryActivity. The base class calls onSetupTabAdapter to fill the adapter, and
 * the menu callbacks run only because onCreate turns on options-menu participation.
 */
package cn.gz.iletao.viewpagerfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.EnjoyVideoAllCategoryActivity;
import cn.gz.iletao.adapter.ViewPageFragmentAdapter;
import cn.gz.iletao.base.BaseViewPagerFragment;
import cn.gz.iletao.fragment.EnjoyVideoChoiceFragment;
import cn.gz.iletao.fragment.EnjoyVideoMovieFragment;
import cn.gz.iletao.fragment.EnjoyVideoSeriesFragment;
import cn.gz.iletao.fragment.EnjoyVideoSportsFragment;
import cn.gz.iletao.fragment.EnjoyVideoVarietyFragment;
import cn.gz.iletao.interf.OnTabReselectListener;

public class EnjoyVideoViewPagerFragment extends BaseViewPagerFragment implements OnTabReselectListener {
	public static final String BUNDLE_KEY_CATEGORY = "ENJOY_SHOW.CATEGORY.KEY";
	public static final int CHOICE = 0;
	public static final int SERIES = 1;
	public static final int MOVIE = 2;
	public static final int VARIETY = 3;
	public static final int SPORTS = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
		// this fragment.
		setHasOptionsMenu(true);
	}
	
	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		// At least five titles are needed, because tab i uses title[i] and category i, from CHOICE
		// 0 to SPORTS 4.
		String[] title = getResources().getStringArray(R.array.enjoy_video_tab_titles);
		adapter.addTab(title[0], "enjoy_video_choice", EnjoyVideoChoiceFragment.class, getBundle(CHOICE));
		adapter.addTab(title[1], "enjoy_video_series", EnjoyVideoSeriesFragment.class, getBundle(SERIES));
		adapter.addTab(title[2], "enjoy_video_movie", EnjoyVideoMovieFragment.class, getBundle(MOVIE));
		adapter.addTab(title[3], "enjoy_video_variety", EnjoyVideoVarietyFragment.class, getBundle(VARIETY));
		adapter.addTab(title[4], "enjoy_video_sports", EnjoyVideoSportsFragment.class, getBundle(SPORTS));
	}

	private Bundle getBundle(int category) {
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY_CATEGORY, category);
		return bundle;
	}


	@Override
	public void onTabReselect() {
	}


	@Override
	public void initView(View view) {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Items from R.menu.enjoy_video are inflated before super runs, so they are already in the
		// menu when the base class handles it.
		inflater.inflate(R.menu.enjoy_video,menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case R.id.action_all_category:
				// The new screen is launched from the host activity; after that the item still
				// goes to super, and super's result is returned.
				getActivity().startActivity(new Intent(getActivity(), EnjoyVideoAllCategoryActivity.class));
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

	}
}
