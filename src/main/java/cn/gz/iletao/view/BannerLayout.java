package cn.gz.iletao.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping image banner: a ViewPager of images (network URLs loaded with Glide, or drawable
 * resources) with a row of dots at the bottom. With two or more images it turns to the next one
 * every few seconds until stopAutoPlay() is called; a finger on the banner pauses the turning.
 * Taps report the image's index in the list that was set.
 */
public class BannerLayout extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000;
    /**
     * How many times the image list is repeated in the pager. Kept modest because the pager's
     * scroll offset is page index times width in int pixels.
     */
    private static final int LOOP_COPIES = 400;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Each entry is either a String URL or an Integer drawable resource id. */
    private final List<Object> mItems = new ArrayList<>();
    private final BannerAdapter mAdapter = new BannerAdapter();

    private OnBannerItemClickListener mListener;
    private boolean mAutoPlay = true;
    private boolean mTouching = false;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself only while playing is allowed. Touching, stopping or fewer
            // than two images ends the chain until scheduleAutoPlay runs again.
            if (canAutoPlay()) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager(context);
        mPager.setAdapter(mAdapter);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mIndicator, lp);

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Near either end of the repeated range, jump back to the same image in the middle.
                int n = mItems.size();
                if (state == ViewPager.SCROLL_STATE_IDLE && n > 1) {
                    int current = mPager.getCurrentItem();
                    if (current < n || current >= mAdapter.getCount() - n) {
                        // Jumps without animation to the same image in the middle copy, so the
                        // dots and the picture do not change. For example, with 3 images (1200
                        // pages), page 1198 becomes 600 + 1198 % 3 = 601.
                        mPager.setCurrentItem(middleStart() + current % n, false);
                    }
                }
            }
        });
    }

    /** Shows the given image URLs (loaded with Glide), replacing any earlier images. */
    public void setViewUrls(List<String> urls) {
        // The list is copied before a possible post, so later changes to the caller's list do not
        // affect the banner.
        final List<Object> items = new ArrayList<Object>(urls == null ? new ArrayList<String>() : urls);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                setItems(items);
            }
        });
    }

    /** Shows the given drawable resources, replacing any earlier images. */
    public void setViewRes(List<Integer> resIds) {
        final List<Object> items = new ArrayList<Object>(resIds == null ? new ArrayList<Integer>() : resIds);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                setItems(items);
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    /** Stops the automatic turning; the images stay and can still be swiped. */
    public void stopAutoPlay() {
        mAutoPlay = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    private void runOnMain(Runnable r) {
        // The setters may be called from any thread. Pager and view changes run only on the main
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    private void setItems(List<Object> items) {
        mItems.clear();
        mItems.addAll(items);
        // The count must be updated before buildIndicator and setCurrentItem, because both depend
        // on the new size.
        mAdapter.notifyDataSetChanged();
        buildIndicator();
        if (mItems.size() > 1) {
            // Start in the middle of the repeated range, on the first image.
            mPager.setCurrentItem(middleStart(), false);
        } else {
            mPager.setCurrentItem(0, false);
        }
        updateIndicator(mPager.getCurrentItem());
        scheduleAutoPlay();
    }

    /** Pager position of the first image in the middle copy of the list. */
    private int middleStart() {
        int middle = mAdapter.getCount() / 2;
        // The count is n * 400, so this is n * 200, a page showing image 0. For example, 5 images
        // give 2000 pages and a start at 1000.
        return middle - middle % mItems.size();
    }

    private boolean canAutoPlay() {
        // Once stopAutoPlay has cleared mAutoPlay, nothing here sets it back. Touching and
        // re-attaching therefore do not restart the turning.
        return mAutoPlay && !mTouching && mItems.size() > 1;
    }

    private void scheduleAutoPlay() {
        // Removing first keeps a single pending task however often this is called.
        mHandler.removeCallbacks(mAutoPlayTask);
        if (canAutoPlay()) {
            mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees the finger before the pager consumes it, so turning pauses
        // during a swipe too.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                mHandler.removeCallbacks(mAutoPlayTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                scheduleAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        // No dots are drawn for zero or one image. updateIndicator then returns early.
        if (mItems.size() < 2) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < mItems.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = dp(3);
            mIndicator.addView(dot, lp);
        }
    }

    private void updateIndicator(int pagerPosition) {
        int count = mIndicator.getChildCount();
        if (count == 0) {
            return;
        }
        // With two or more images there is one dot per image, so the page modulo the dot count is
        // the image index.
        int selected = pagerPosition % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One image does not loop; two or more repeat (and wrap back to the middle, see above).
            return mItems.size() > 1 ? mItems.size() * LOOP_COPIES : mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces existing pages to be rebuilt after the image list is replaced.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Repeated pages map back to their image. This index is also what the click listener
            // reports.
            final int index = position % mItems.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Object item = mItems.get(index);
            if (item instanceof Integer) {
                imageView.setImageResource((Integer) item);
            } else {
                Glide.with(getContext()).load(String.valueOf(item))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(index);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
