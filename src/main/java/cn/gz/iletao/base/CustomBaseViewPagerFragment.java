package cn.gz.iletao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.CustomViewPageFragmentAdapter;
import cn.gz.iletao.interf.IBaseFragment;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Base of the business-circle pager: like {@link BaseViewPagerFragment} (tab strip over a
 * ViewPager of child fragments, tabs added in {@link #onSetupTabAdapter}), with a search row
 * ({@link #ll_search}, hidden at first, and its search button {@link #iv_search}) between the tabs
 * and the pages, and page changes reported to the subclass through
 * {@link ViewPager.OnPageChangeListener}. {@link #onPageSelected(int)} is also called once for the
 * page shown after set-up, so the subclass can put the search row in the right state.
 * {@link #mActivity} is the host when it is a LeYaoBaseActivity (for its toasts).
 */
public abstract class CustomBaseViewPagerFragment extends Fragment
        implements IBaseFragment, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * This is null when the host is not a LeYaoBaseActivity, and again after onDetach. Subclasses
     * must check it before showing toasts.
     */
    protected LeYaoBaseActivity mActivity;
    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPager mViewPager;
    protected CustomViewPageFragmentAdapter mTabsAdapter;
    /** The search row. */
    protected LinearLayout ll_search;
    /** The search button of the search row. */
    protected ImageView iv_search;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context handed in is normally the host activity. getActivity() covers the case where
        // it is some other context.
        Activity activity = context instanceof Activity ? (Activity) context : getActivity();
        if (activity instanceof LeYaoBaseActivity) {
            mActivity = (LeYaoBaseActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_base_viewpage_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);

        mTabsAdapter = new CustomViewPageFragmentAdapter(getChildFragmentManager(), getActivity());
        onSetupTabAdapter(mTabsAdapter);
        mViewPager.setAdapter(mTabsAdapter);
        // The listener is removed again in onDestroyView. A view created later gets a new pager,
        // which registers it afresh.
        mViewPager.addOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);

        initView(view);
        initData();
        // ViewPager does not report its initial page through onPageSelected, so it is reported
        // here once, after the hooks. With no tabs there is no page to report.
        if (mTabsAdapter.getCount() > 0) {
            onPageSelected(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed so the old pager stops calling back into this fragment. The
        // pager is null if onViewCreated never ran.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The activity is cleared so this fragment does not keep a detached activity alive.
        mActivity = null;
        super.onDetach();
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /** Called for every page change and once for the first page shown; nothing by default. */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Adds the tabs: adapter.addTab(title, tag, FragmentClass, arguments) in tab order.
     */
    protected abstract void onSetupTabAdapter(CustomViewPageFragmentAdapter adapter);
}
