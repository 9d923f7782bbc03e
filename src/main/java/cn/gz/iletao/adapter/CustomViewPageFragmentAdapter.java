package cn.gz.iletao.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for base.CustomBaseViewPagerFragment (the business-circle pager with its own tab
 * bar and search row). Same tab API as {@link ViewPageFragmentAdapter}, but built on
 * FragmentPagerAdapter: once created, every tab's fragment is kept (its view is only detached),
 * so switching between the few tabs keeps each list's scroll position and loaded data.
 * <p>
 * Because FragmentPagerAdapter names a page's fragment by its position, several tabs may use the
 * same Fragment class and differ only in their arguments.
 */
public class CustomViewPageFragmentAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final List<TabInfo> mTabs = new ArrayList<>();

    public CustomViewPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    /**
     * Appends a tab.
     *
     * @param title shown in the tab bar
     * @param tag   name of the tab (see {@link #getTabTag})
     * @param clss  Fragment class with a public no-argument constructor
     * @param args  arguments handed to the fragment (may be null)
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        // Positions follow the order tabs are added, and none can be removed. Fragments are named
        // by position, so the order must not change once pages exist.
        mTabs.add(new TabInfo(title, tag, clss, args));
        // Tells an attached ViewPager the new page count.
        notifyDataSetChanged();
    }

    public String getTabTag(int position) {
        // Only stored and returned. FragmentPagerAdapter keeps the fragments under its own
        // position-based names, not this tag.
        return mTabs.get(position).tag;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        // Called only when the FragmentManager holds no fragment for this position. Each call
        // builds a new instance carrying the tab's args.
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
        /**
         * Set as the fragment's arguments by Fragment.instantiate; null gives the fragment none.
         */
        final Bundle args;

        TabInfo(String title, String tag, Class<?> clss, Bundle args) {
            this.title = title;
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }
}
