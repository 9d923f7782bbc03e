package cn.gz.iletao.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.ViewPageFragmentAdapter;
import cn.gz.iletao.interf.IBaseFragment;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Base of the tabbed channel pagers (live, video, tickets, shows): a tab strip above a
 * ViewPager whose pages are child fragments. A subclass adds its tabs in
 * {@link #onSetupTabAdapter(ViewPageFragmentAdapter)}; after the pager is set up the
 * {@link IBaseFragment} hooks initView(view) and initData() are called. The fragment is also the
 * click listener a subclass may register on its views ({@link #onClick(View)}). All three hooks
 * do nothing here.
 */
public abstract class BaseViewPagerFragment extends Fragment implements IBaseFragment, View.OnClickListener {

    /**
     * Set in onViewCreated and null before it, so subclasses may only use these from initView
     * onwards.
     */
    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPager mViewPager;
    protected ViewPageFragmentAdapter mTabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_viewpage_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);

        // child fragment manager: the pages belong to this fragment, not to the activity
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), getActivity());
        // The tabs are added before the adapter is attached, so the pager and the strip see the
        // full tab list when they first build their pages and titles.
        onSetupTabAdapter(mTabsAdapter);
        mViewPager.setAdapter(mTabsAdapter);
        // PagerSlidingTabStrip reads its titles from the pager's adapter and needs that adapter
        // already set, so this call comes after setAdapter.
        mTabStrip.setViewPager(mViewPager);

        // The hooks run last, so a subclass can use the pager, the strip and the adapter in them.
        initView(view);
        initData();
    }

    /** Hook called after the pager is set up; nothing by default. */
    @Override
    public void initView(View view) {
    }

    /** Hook called after {@link #initView(View)}; nothing by default. */
    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Adds the tabs: adapter.addTab(title, tag, FragmentClass, arguments) in tab order.
     */
    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);
}
