package cn.gz.iletao.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for the tabbed pager fragments (base.BaseViewPagerFragment): each tab is added with
 * {@link #addTab} as a title, a tag, a Fragment class and its arguments; the fragment is created
 * when its page is first needed. Pages far from the current one are destroyed and their state
 * saved (FragmentStatePagerAdapter), which suits tab sets of four or five list pages. Titles come
 * from {@link #getPageTitle}, so a tab strip's setViewPager shows them.
 */
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    /**
     * Tabs are only appended; their order is the page order.
     */
    private final List<TabInfo> mTabs = new ArrayList<>();

    public ViewPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    /**
     * Appends a tab.
     *
     * @param title shown in the tab strip
     * @param tag   name of the tab (see {@link #getTabTag})
     * @param clss  Fragment class with a public no-argument constructor
     * @param args  arguments handed to the fragment (may be null)
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        mTabs.add(new TabInfo(title, tag, clss, args));
        // The ViewPager throws if its adapter's count changes without this call.
        notifyDataSetChanged();
    }

    /**
     * position must be below getCount.
     */
    public String getTabTag(int position) {
        return mTabs.get(position).tag;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only for a page with no saved instance. A page the adapter destroyed is rebuilt
        // from its saved state.
        TabInfo info = mTabs.get(position);
        // clss must be a public Fragment subclass with a public no-argument constructor, or this
        // fails at runtime. Null args leave the fragment without arguments.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    private static class TabInfo {
        final String title;
        final String tag;
        final Class<?> clss;
        final Bundle args;

        TabInfo(String title, String tag, Class<?> clss, Bundle args) {
            this.title = title;
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }
}
