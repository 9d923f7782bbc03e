/*
 * Turns raw touch moves into a signed pull offset and lays the content out shifted by it, with the
 * header above or the footer below. dispatchTouchEvent sees every event first: handleMove grows
 * mPullDownY or mPullUpY, with resistance, and moves mState across the release threshold;
 * handleRelease either starts the refresh or load through the listener or slides back; the owner's
 * finish call shows the result, waits, then slides to 0 and resets. mPullDownY and mPullUpY are
 * never both non-zero. Every offset change ends in requestLayout, and onLayout places the views
 * from the current offset.
 */
package cn.gz.iletao.widget.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Container that adds "pull down to refresh" and "pull up to load more" to the view inside it.
 * <p>
 * The content is the child given in the layout (normally a {@link Pullable} such as
 * extras.PullableListView; any other view is treated as pullable when it cannot scroll further
 * in that direction). The refresh header and load-more footer are built by this class. When the
 * user releases past the header (footer) height, {@link OnRefreshListener#onRefresh} (
 * {@link OnRefreshListener#onLoadMore}) is called and the header (footer) stays visible until the
 * owner calls {@link #refreshFinish(int)} ({@link #loadmoreFinish(int)}) with {@link #SUCCEED} or
 * {@link #FAIL}.
 */
public class PullToRefreshLayout extends FrameLayout {

    /** Result code for refreshFinish / loadmoreFinish: the operation worked. */
    public static final int SUCCEED = 0;
    /** Result code for refreshFinish / loadmoreFinish: the operation failed. */
    public static final int FAIL = 1;

    /**
     * Pull states: INIT becomes RELEASE_TO_REFRESH or RELEASE_TO_LOAD once the pull passes the
     * header or footer height, becomes REFRESHING or LOADING on release, becomes DONE at the
     * finish call, and returns to INIT when the slide back to 0 ends.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** How long the result text stays before the header/footer slides away. */
    private static final long RESULT_SHOW_MS = 800;
    /**
     * Duration of each slideTo animation.
     */
    private static final long SLIDE_MS = 250;

    public interface OnRefreshListener {
        /** The user pulled down and released: reload, then call refreshFinish. */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /** The user pulled up and released: load the next page, then call loadmoreFinish. */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private final LoadingView mHeader;
    private final LoadingView mFooter;
    /**
     * Runs the delayed slide-back after a result is shown; its queue is cleared in finishAndHide
     * and onDetachedFromWindow.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Once the combined pull offset exceeds this many px, the gesture counts as a pull and the
     * children are cancelled.
     */
    private final int mTouchSlop;

    private OnRefreshListener mListener;
    private int mState = INIT;

    /** Current downward pull in px (>= 0). */
    private float mPullDownY = 0;
    /** Current upward pull in px (<= 0). */
    private float mPullUpY = 0;

    /**
     * Y of the previous event in this view's coordinates; each move's dy is measured from it.
     */
    private float mLastY;
    /** Set while more than one finger is down, so the first move after a finger change is skipped. */
    private boolean mSkipNextMove;
    /** Whether the children were sent ACTION_CANCEL because this gesture became a pull. */
    private boolean mChildCancelled;
    /**
     * At most one slide runs at a time; stopAnimation drops it before a new slide starts or a
     * finger move takes over.
     */
    private ValueAnimator mAnimator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The constructor runs before any layout child is inflated, so the header and footer come
        // before the content in child order.
        mHeader = new LoadingView(context);
        mHeader.setPullLabel("下拉刷新");
        mHeader.setReleaseLabel("释放立即刷新");
        mHeader.setRefreshingLabel("正在刷新...");
        mHeader.setResultLabels("刷新成功", "刷新失败");

        mFooter = new LoadingView(context);
        mFooter.setPullLabel("上拉加载更多");
        mFooter.setReleaseLabel("释放立即加载");
        mFooter.setRefreshingLabel("正在加载...");
        mFooter.setResultLabels("加载成功", "加载失败");

        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Puts the pull label, set just above, into the state text so both bars start out showing
        // it.
        mHeader.showPull();
        mFooter.showPull();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Ends a refresh started by the pull-down gesture. AreaTVActivity also ends its load-more with
     * this method, so when only a load-more is running, it ends that instead.
     *
     * @param refreshResult {@link #SUCCEED} or {@link #FAIL}
     */
    public void refreshFinish(int refreshResult) {
        // Ends a load-more instead when one is running, or when only the footer is out. For
        // example, with mPullUpY at -90 and mPullDownY at 0, the footer gets the result.
        if (mState == LOADING || (mPullUpY < 0 && mPullDownY == 0)) {
            loadmoreFinish(refreshResult);
            return;
        }
        mHeader.showResult(refreshResult == SUCCEED);
        finishAndHide();
    }

    /**
     * Ends a load started by the pull-up gesture.
     *
     * @param refreshResult {@link #SUCCEED} or {@link #FAIL}
     */
    public void loadmoreFinish(int refreshResult) {
        mFooter.showResult(refreshResult == SUCCEED);
        finishAndHide();
    }

    private void finishAndHide() {
        // DONE keeps handleMove from changing state while the result shows. Dropping pending
        // callbacks stops an earlier finish's slide-back from stacking with this one.
        mState = DONE;
        mHandler.removeCallbacksAndMessages(null);
        // If the user already pushed the bar away there is nothing to slide, so the labels reset
        // at once.
        if (mPullDownY == 0 && mPullUpY == 0) {
            resetToInit();
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideTo(0);
            }
        }, RESULT_SHOW_MS);
    }

    /**
     * Restores the idle labels on both bars, whichever one was used.
     */
    private void resetToInit() {
        mState = INIT;
        mHeader.showPull();
        mFooter.showPull();
    }

    /** The view the user scrolls: the first child that is not the header or footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /**
     * A Pullable content decides for itself; any other view can be pulled down only when it cannot
     * scroll further up. Without content, nothing can be pulled.
     */
    private boolean canPullDown() {
        View content = getContentView();
        if (content == null) {
            return false;
        }
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        return !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContentView();
        if (content == null) {
            return false;
        }
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullUp();
        }
        return !content.canScrollVertically(1);
    }

    /**
     * The release threshold is the header's measured height, at least 1 px, so a bar that has not
     * been measured yet cannot trigger at 0.
     */
    private int refreshDistance() {
        return Math.max(mHeader.getMeasuredHeight(), 1);
    }

    private int loadMoreDistance() {
        return Math.max(mFooter.getMeasuredHeight(), 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always returns true, so this view receives the whole gesture. The children get the
        // events through super unless the gesture has become a pull.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mSkipNextMove = false;
                mChildCancelled = false;
                if (mAnimator != null && mState != REFRESHING && mState != LOADING && mState != DONE) {
                    // Catch a header/footer that is still sliding back.
                    mAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A finger change makes getY jump, so the next move only re-bases mLastY instead
                // of counting as a drag.
                mSkipNextMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(ev);
                // The test uses the damped pull offset, not the finger distance. With a slop of 16
                // px and a starting ratio of 2, the finger travels a little over 32 px before the
                // content stops seeing moves.
                if (mPullDownY + Math.abs(mPullUpY) > mTouchSlop) {
                    // This gesture is a pull: the content must neither scroll nor take a click.
                    if (!mChildCancelled) {
                        mChildCancelled = true;
                        // A copy of the move, sent once as ACTION_CANCEL, makes the children drop
                        // pressed state and scrolling. Later moves return true without reaching
                        // them.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the gesture was a pull, the ACTION_UP is kept from the children, so no
                // click fires.
                handleRelease();
                if (mChildCancelled) {
                    return true;
                }
                break;
            default:
                break;
        }
        // Not a pull, so the children get the event unchanged.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void handleMove(MotionEvent ev) {
        float y = ev.getY();
        if (mSkipNextMove) {
            mSkipNextMove = false;
            mLastY = y;
            return;
        }
        float dy = y - mLastY;
        mLastY = y;
        // The further the pull, the stiffer it gets.
        float total = mPullDownY + Math.abs(mPullUpY);
        float height = Math.max(getMeasuredHeight(), 1);
        // Resistance grows with the pull. At total 0, tan(0) gives ratio 2, so 1 px of pull per 2
        // px of finger. At half the height, tan(pi/4) gives ratio 4. Capping at 0.99 of the height
        // keeps tan finite, at about 63.7, so the ratio is about 129.
        float ratio = (float) (2 + 2 * Math.tan(Math.PI / 2 / height * Math.min(total, height * 0.99f)));

        // The downward branch needs no upward pull. It runs when the header is already out, or
        // when the finger moves down while the content is at its top and no load is running.
        // Moving back up shrinks mPullDownY, clamped to 0 and at most the view height.
        if (mPullUpY == 0 && (mPullDownY > 0 || (dy > 0 && mState != LOADING && canPullDown()))) {
            mPullDownY = Math.max(0, Math.min(height, mPullDownY + dy / ratio));
            // Only INIT and RELEASE_TO_REFRESH swap here, so dragging during REFRESHING or DONE
            // moves the header without changing state.
            if (mState == INIT && mPullDownY >= refreshDistance()) {
                mState = RELEASE_TO_REFRESH;
                mHeader.showRelease();
            } else if (mState == RELEASE_TO_REFRESH && mPullDownY < refreshDistance()) {
                mState = INIT;
                mHeader.showPull();
            }
            // The finger overrides any running slide; requestLayout makes onLayout apply the new
            // offset.
            stopAnimation();
            requestLayout();
        } else if (mPullDownY == 0 && (mPullUpY < 0 || (dy < 0 && mState != REFRESHING && canPullUp()))) {
            mPullUpY = Math.min(0, Math.max(-height, mPullUpY + dy / ratio));
            if (mState == INIT && -mPullUpY >= loadMoreDistance()) {
                mState = RELEASE_TO_LOAD;
                mFooter.showRelease();
            } else if (mState == RELEASE_TO_LOAD && -mPullUpY < loadMoreDistance()) {
                mState = INIT;
                mFooter.showPull();
            }
            stopAnimation();
            requestLayout();
        }
    }

    private void handleRelease() {
        // A plain tap or scroll with no pull needs no slide.
        if (mPullDownY == 0 && mPullUpY == 0) {
            return;
        }
        // The bar slides back to exactly its own height so it stays visible while working. The
        // state is already REFRESHING when onRefresh runs, so a finish call made inside the
        // listener ends this refresh.
        if (mState == RELEASE_TO_REFRESH) {
            mState = REFRESHING;
            mHeader.showRefreshing();
            slideTo(refreshDistance());
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (mState == RELEASE_TO_LOAD) {
            mState = LOADING;
            mFooter.showRefreshing();
            slideTo(-loadMoreDistance());
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else if (mState == REFRESHING && mPullDownY > 0) {
            slideTo(refreshDistance());
        } else if (mState == LOADING && mPullUpY < 0) {
            slideTo(-loadMoreDistance());
        } else {
            slideTo(0);
        }
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancel ends the animation. Otherwise the
            // end listener could zero the offsets and reset the state.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Animates the pull to the given offset: positive shows the header, negative the footer,
     * 0 hides both.
     */
    private void slideTo(final float target) {
        stopAnimation();
        // Picks which offset to animate. Down means the header is out or the target is positive.
        // For example, target 0 with mPullUpY at -80 animates mPullUpY from -80 to 0.
        final boolean down = mPullDownY > 0 || target > 0;
        float from = down ? mPullDownY : mPullUpY;
        mAnimator = ValueAnimator.ofFloat(from, target);
        mAnimator.setDuration(SLIDE_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (down) {
                    // The clamps keep each offset on its own side of 0 during the slide.
                    mPullDownY = Math.max(0, value);
                } else {
                    mPullUpY = Math.min(0, value);
                }
                requestLayout();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a slide to 0 settles the bars. Both offsets are set exactly to 0, and the
                // labels reset unless a refresh or load is still running.
                if (target == 0) {
                    mPullDownY = 0;
                    mPullUpY = 0;
                    if (mState != REFRESHING && mState != LOADING) {
                        resetToInit();
                    }
                    requestLayout();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only one of the two offsets is non-zero, so their sum is the signed pull.
        int offset = (int) (mPullDownY + mPullUpY);
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                // super.onLayout puts each child back in its normal place first, so this shift
                // never builds up across layouts.
                child.offsetTopAndBottom(offset);
            }
        }
        int headerHeight = mHeader.getMeasuredHeight();
        // The header's bottom edge sits at the offset, above the top at rest. For example, an
        // offset of 120 with a 180 px header puts the header from -60 to 120.
        mHeader.layout(0, offset - headerHeight, width, offset);
        // The footer's top edge sits at height plus the offset, so it rises into view as mPullUpY
        // goes negative.
        mFooter.layout(0, height + offset, width, height + offset + mFooter.getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending slide-back and the running animation so neither touches a view that is
        // off screen.
        mHandler.removeCallbacksAndMessages(null);
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * The refresh header / load-more footer: an optional image, a spinner while working, the state
     * text and an optional "last updated" line.
     */
    private static class LoadingView extends LinearLayout implements ILoadingLayout {

        private final ImageView mImage;
        private final ProgressBar mProgress;
        private final TextView mStateText;
        private final TextView mUpdatedText;
        /**
         * Stored labels; the show methods copy one of them into mStateText.
         */
        private CharSequence mPullLabel;
        private CharSequence mReleaseLabel;
        private CharSequence mRefreshingLabel;
        private CharSequence mSucceedLabel;
        private CharSequence mFailLabel;

        LoadingView(Context context) {
            super(context);
            // One row: the optional image or the spinner, then a column with the state text and
            // the updated line.
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padding = dp(context, 12);
            setPadding(padding, padding, padding, padding);
            // This minimum also puts a floor under the pull distance needed to trigger.
            setMinimumHeight(dp(context, 60));

            mImage = new ImageView(context);
            // The image stays hidden until setLoadingDrawable gives it a drawable.
            mImage.setVisibility(GONE);
            addView(mImage, new LayoutParams(dp(context, 24), dp(context, 24)));

            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgress.setVisibility(GONE);
            addView(mProgress, new LayoutParams(dp(context, 20), dp(context, 20)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams textsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textsLp.leftMargin = dp(context, 10);
            addView(texts, textsLp);

            mStateText = new TextView(context);
            mStateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mStateText.setTextColor(0xFF666666);
            texts.addView(mStateText);

            mUpdatedText = new TextView(context);
            mUpdatedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            mUpdatedText.setTextColor(0xFF999999);
            mUpdatedText.setVisibility(GONE);
            texts.addView(mUpdatedText);
        }

        /**
         * Converts dp to px for this display, dropping the fraction.
         */
        private static int dp(Context context, int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        void setResultLabels(CharSequence succeed, CharSequence fail) {
            mSucceedLabel = succeed;
            mFailLabel = fail;
        }

        /**
         * The image, when present, points its resting way; showRelease turns it 180 degrees to
         * show that letting go will act.
         */
        void showPull() {
            mProgress.setVisibility(GONE);
            mImage.setRotation(0);
            mImage.setVisibility(mImage.getDrawable() == null ? GONE : VISIBLE);
            mStateText.setText(mPullLabel);
        }

        void showRelease() {
            mProgress.setVisibility(GONE);
            mImage.setRotation(180);
            mImage.setVisibility(mImage.getDrawable() == null ? GONE : VISIBLE);
            mStateText.setText(mReleaseLabel);
        }

        /**
         * The spinner takes the image's place for as long as the work runs.
         */
        void showRefreshing() {
            mImage.setVisibility(GONE);
            mProgress.setVisibility(VISIBLE);
            mStateText.setText(mRefreshingLabel);
        }

        /**
         * The result text replaces both image and spinner until the bar slides away.
         */
        void showResult(boolean succeed) {
            mImage.setVisibility(GONE);
            mProgress.setVisibility(GONE);
            mStateText.setText(succeed ? mSucceedLabel : mFailLabel);
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            mStateText.setTypeface(tf);
            mUpdatedText.setTypeface(tf);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mUpdatedText.setText(label);
            // A null or empty label hides the updated line so it takes no space.
            mUpdatedText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }

        @Override
        public void setLoadingDrawable(Drawable imageDrawable) {
            mImage.setImageDrawable(imageDrawable);
            // A null drawable hides the image, so the show methods keep it hidden too.
            mImage.setVisibility(imageDrawable == null ? GONE : VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }
    }
}
