/*
 * Full-screen picture pager. onCreate copies the passed items, clamps the start row, installs
 * PhotoPagerAdapter and jumps to that page. showPageInfo writes the heading and the "n/total" line
 * for the start page and on every page change. The adapter makes one ImageView per page, loads the
 * item's url into it with Glide, and clears the load when the page is dropped.
 */
package cn.gz.iletao.ui.action;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.bean.action.SmartActionListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures of the 智趣活动 list: pages through every item of the list that
 * SmartActionActivity passes in the extra "data" (a SmartActionListBean), starting at the tapped
 * row "fPosition", and shows the item's heading under its picture.
 */
public class PhotoViewActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView tvHeading;
    private TextView tvIndex;
    /**
     * Filled once in onCreate before the adapter is set; it stays empty when no data arrived,
     * which gives the adapter zero pages.
     */
    private List<SmartActionListBean.DataBean> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        viewPager = (ViewPager) findViewById(R.id.photo_view_pager);
        tvHeading = (TextView) findViewById(R.id.photo_view_heading);
        tvIndex = (TextView) findViewById(R.id.photo_view_index);
        findViewById(R.id.photo_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Defaults to 0 when the extra is missing.
        int position = getIntent().getIntExtra("fPosition", 0);
        // null when the list had not loaded when the row was tapped
        SmartActionListBean bean = (SmartActionListBean) getIntent().getSerializableExtra("data");
        if (bean != null && bean.getData() != null) {
            items.addAll(bean.getData());
        }
        // An out-of-range row falls back to the first page, so showPageInfo cannot read past the
        // list. For example, row 7 with 5 items, or any row when items is empty.
        if (position < 0 || position >= items.size()) {
            position = 0;
        }

        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageInfo(position);
            }
        });
        // false jumps without the swipe animation. showPageInfo is also called directly, so the
        // labels are set whether or not onPageSelected fires for the start page.
        viewPager.setCurrentItem(position, false);
        showPageInfo(position);
    }

    private void showPageInfo(int position) {
        // Empty list: both labels are cleared instead of calling items.get(0).
        if (items.isEmpty()) {
            tvHeading.setText("");
            tvIndex.setText("");
            return;
        }
        tvHeading.setText(items.get(position).getHeading());
        tvIndex.setText((position + 1) + "/" + items.size());
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoViewActivity.this);
            // FIT_CENTER keeps the whole picture visible at its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so
            // swiping back to a page reloads from disk.
            Glide.with(PhotoViewActivity.this).load(items.get(position).getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Cancels any pending load into the discarded view and frees its image before the view
            // is removed; instantiateItem makes a fresh ImageView each time.
            Glide.clear(view);
            container.removeView(view);
        }
    }
}
