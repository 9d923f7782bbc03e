/*
 * Shows the user's prize history as four swipeable pages under a tab strip. onCreate sets the
 * layout, binds the views and builds the pages in initView. One fragment per category is created
 * in a fixed order and served by a FragmentPagerAdapter. The adapter's title array uses the same
 * order, and the tab strip is attached to the pager last. The back button in the title bar calls
 * close().
 */
package cn.gz.iletao.ui.action;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.fragment.DiscountLotteryFragment;
import cn.gz.iletao.fragment.FragmentsLotteryFragment;
import cn.gz.iletao.fragment.LuxuryPrizeFragment;
import cn.gz.iletao.fragment.PhotoLotteryFragment;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

public class PrizeHistoryActivity extends LeYaoBaseActivity implements View.OnClickListener {

    @Bind(R.id.public_title)
    TextView publicTitle;
    @Bind(R.id.title_bar_back)
    LinearLayout titleBarBack;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The page fragments in tab order: discount, photo, pieces, grand prize. The adapter reads
     * this list for both its pages and its page count.
     */
    private ArrayList<Fragment> fragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_history);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        publicTitle.setText("中奖记录");
        titleBarBack.setOnClickListener(this);

        fragments = new ArrayList<Fragment>();
        fragments.add(DiscountLotteryFragment.newInstance());
        fragments.add(PhotoLotteryFragment.newInstance());
        fragments.add(FragmentsLotteryFragment.newInstance());
        fragments.add(LuxuryPrizeFragment.newInstance());

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // The titles line up index by index with fragments, four entries each. Adding a page
            // means adding a title at the same position, or getPageTitle will go out of bounds.
            public String[] titles = {"优惠券", "合影券", "碎片", "大奖"};

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // The tab strip is attached after the adapter is set, so it reads the four page titles
        // from the pager.
        tabs.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_back:
                close();
                break;
        }
    }
}
