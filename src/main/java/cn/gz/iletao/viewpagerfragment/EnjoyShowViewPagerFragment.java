package cn.gz.iletao.viewpagerfragment;

import android.os.Bundle;

import cn.gz.iletao.adapter.ViewPageFragmentAdapter;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.BaseViewPagerFragment;
import cn.gz.iletao.fragment.EnjoyShowChoiceFragment;
import cn.gz.iletao.fragment.EnjoyShowHotFragment;
import cn.gz.iletao.fragment.EnjoySpecialFragment;
import cn.gz.iletao.fragment.ILeyaoTvFragment;
import cn.gz.iletao.fragment.MyPicFragment;
import cn.gz.iletao.fragment.MyVideoFragment;

/**
 * Show pages of activity.LemeiShowActivity, one pager per show type (the type ids of the show
 * API): {@link #TYPE_VIDEO} has the hot, selected and iLeyao TV video pages, {@link #TYPE_PIC}
 * the picture specials. With a logged-in role a last tab lists the user's own shows of the type
 * (MyVideoFragment / MyPicFragment, which read the role's user id).
 */
public class EnjoyShowViewPagerFragment extends BaseViewPagerFragment {

    public static final String BUNDLE_KEY_TYPE_ID = "type_id";
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PIC = 2;

    /**
     * The type is kept in the arguments so it is still there when the system recreates the
     * fragment.
     */
    public static EnjoyShowViewPagerFragment newInstance(int type_id) {
        EnjoyShowViewPagerFragment fragment = new EnjoyShowViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_TYPE_ID, type_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int getTypeId() {
        // Missing arguments or a missing key fall back to TYPE_VIDEO. Every type other than
        // TYPE_PIC builds the video tabs.
        return getArguments() != null ? getArguments().getInt(BUNDLE_KEY_TYPE_ID, TYPE_VIDEO) : TYPE_VIDEO;
    }

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // Login is read only when the tabs are built. The own-shows tab appears or disappears only
        // when they are built again.
        boolean loggedIn = BaseApplication.getRole() != null;
        if (getTypeId() == TYPE_PIC) {
            adapter.addTab("专题", "enjoy_show_special", EnjoySpecialFragment.class, getBundle());
            if (loggedIn) {
                adapter.addTab("我的图片", "enjoy_show_my_pic", MyPicFragment.class, getBundle());
            }
        } else {
            adapter.addTab("热门", "enjoy_show_hot", EnjoyShowHotFragment.class, getBundle());
            adapter.addTab("精选", "enjoy_show_choice", EnjoyShowChoiceFragment.class, getBundle());
            adapter.addTab("乐摇TV", "enjoy_show_ileyao_tv", ILeyaoTvFragment.class, getBundle());
            if (loggedIn) {
                adapter.addTab("我的视频", "enjoy_show_my_video", MyVideoFragment.class, getBundle());
            }
        }
    }

    private Bundle getBundle() {
        // Each tab gets a new Bundle, so no two fragments share one mutable argument set.
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_TYPE_ID, getTypeId());
        return bundle;
    }
}
