package cn.gz.iletao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.gz.iletao.adapter.BaseLoadMoreRecyclerAdapter;

import java.util.List;

/**
 * Base of the paged list fragments (tickets, my shows, live list, mall, win records): a
 * pull-to-refresh {@link RefreshLayout} around a RecyclerView, plus a centred tip shown while the
 * list is empty ({@link #setTip(String)}).
 * <p>
 * A subclass sets up its list in {@link #onFragmentCreate()} (calling super first), registers its
 * {@link BaseLoadMoreRecyclerAdapter} with {@link #setAdapter}, and loads data in
 * {@link #onRefreshData()} (pull down) and {@link #onFragmentLoadMore()} (list scrolled to its end,
 * only while load-more is on). It hands the results to {@link #showRefreshData(List)} (page 1,
 * replaces the list) or {@link #showMoreData(List)} (appends). {@link #currentState} tells whether a
 * load is running: {@link #STATE_NONE}, {@link #STATE_LOAD_MORE} or {@link #STATE_REFRESH}; a
 * subclass puts it back to STATE_NONE when its request fails.
 */
public abstract class RefreshAndLoadFragment extends BaseFragment {

    public static final int STATE_NONE = 0;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_REFRESH = 2;
    /** The lists ask for 100 a page; a shorter page is the last. */
    public static final int PAGE_SIZE = 100;

    /** What is loading now: STATE_NONE, STATE_LOAD_MORE or STATE_REFRESH. */
    protected int currentState = STATE_NONE;

    private RefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRecyclerView;
    private TextView mTipView;
    @SuppressWarnings("rawtypes")
    private BaseLoadMoreRecyclerAdapter mAdapter;
    private String mTip;
    private boolean mLoadMore = true;
    /** The page the next load-more asks for; page 1 is the refresh. */
    private int mCurrentPage = 2;

    /** Loads the next page ({@link #getCurrentPage()}), then calls showMoreData. */
    protected abstract void onFragmentLoadMore();

    /** Loads page 1 again, then calls showRefreshData. */
    abstract void onRefreshData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);

        // The RecyclerView sits inside the refresh layout, so a pull down at the top of the list
        // starts a refresh.
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mSwipeRefreshWidget = new RefreshLayout(context);
        mSwipeRefreshWidget.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(mSwipeRefreshWidget, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTipView = new TextView(context);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setTextColor(0xFF888888);
        // Converts 24 dp to pixels; for example, a density of 2.0 gives 48 px on every side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        mTipView.setPadding(padding, padding, padding, padding);
        // Stays hidden until updateTip finds the list empty.
        mTipView.setVisibility(View.GONE);
        // Applies a tip that was set before the view existed.
        mTipView.setText(mTip);
        root.addView(mTipView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the widget and list fields are already set when subclasses
        // use them.
        onFragmentCreate();
    }

    /**
     * Called once the list views exist: wires pull-to-refresh and load-on-scroll. Subclasses
     * call this first, then set their adapter and layout manager and start the first load.
     */
    protected void onFragmentCreate() {
        // Carries over a load-more flag that was set before the view existed.
        mSwipeRefreshWidget.setLoadMore(mLoadMore);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (currentState == STATE_LOAD_MORE) {
                    // a page is still loading; its result would be mixed into the new list
                    mSwipeRefreshWidget.finishRefresh();
                    return;
                }
                currentState = STATE_REFRESH;
                onRefreshData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires only on downward scrolls once the list cannot scroll further down. It
                // repeats while the list stays at its end, and tryLoadMore's guard stops repeat
                // loads.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    tryLoadMore();
                }
            }
        });
    }

    private void tryLoadMore() {
        // Skipped when load-more is off, any load is running, no adapter is registered, the last
        // page was short, or nothing is listed yet. In that last case page 1 has to come from a
        // refresh.
        if (!mSwipeRefreshWidget.isLoadMore() || currentState != STATE_NONE || mAdapter == null
                || !mAdapter.isHasMoreData() || mAdapter.getList().isEmpty()) {
            return;
        }
        currentState = STATE_LOAD_MORE;
        // The footer shows while the next page loads.
        mAdapter.setHasFooter(true);
        onFragmentLoadMore();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RefreshLayout getSwipeRefreshWidget() {
        return mSwipeRefreshWidget;
    }

    /**
     * The list's adapter; also set on the RecyclerView.
     */
    @SuppressWarnings("rawtypes")
    public void setAdapter(BaseLoadMoreRecyclerAdapter adapter) {
        mAdapter = adapter;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Turns loading further pages on scroll on or off; may be called before the view exists.
     */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        if (mSwipeRefreshWidget != null) {
            mSwipeRefreshWidget.setLoadMore(loadMore);
        }
    }

    /** The page number the next load-more should request (2 after a refresh). */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** Text shown in the middle of the screen while the list is empty. */
    public void setTip(String tip) {
        mTip = tip;
        if (mTipView != null) {
            mTipView.setText(tip);
        }
    }

    /**
     * Replaces the list with page 1 and ends the refresh.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void showRefreshData(List list) {
        // Ending the refresh also frees load-more. The next load-more asks for page 2.
        currentState = STATE_NONE;
        mCurrentPage = 2;
        if (mSwipeRefreshWidget != null) {
            mSwipeRefreshWidget.finishRefresh();
        }
        if (mAdapter == null) {
            return;
        }
        // The list is cleared first so that page 1 replaces it rather than being appended.
        mAdapter.getList().clear();
        mAdapter.appendToList(list);
        mAdapter.setHasFooter(true);
        // For example, 100 items leave paging open and 99 close it. A null list, or load-more
        // switched off, also closes it.
        mAdapter.setHasMoreData(isLoadMoreOn() && list != null && list.size() >= PAGE_SIZE);
        mAdapter.notifyDataSetChanged();
        updateTip();
    }

    /**
     * Appends a further page; a page shorter than {@link #PAGE_SIZE} means there is nothing more to load.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void showMoreData(List list) {
        currentState = STATE_NONE;
        if (mSwipeRefreshWidget != null) {
            mSwipeRefreshWidget.finishRefresh();
        }
        if (mAdapter == null) {
            return;
        }
        // A null or short page, such as 40 of 100, is the last one, so no further load starts.
        if (list == null || list.size() < PAGE_SIZE) {
            mAdapter.setHasMoreData(false);
        }
        // The page number advances only when rows arrived. An empty page adds nothing and leaves
        // the number where it was.
        if (list != null && !list.isEmpty()) {
            mCurrentPage++;
            mAdapter.appendToList(list);
        }
        mAdapter.notifyDataSetChanged();
        updateTip();
    }

    private boolean isLoadMoreOn() {
        // Before the view exists, the fragment's own flag is the only one.
        return mSwipeRefreshWidget != null ? mSwipeRefreshWidget.isLoadMore() : mLoadMore;
    }

    private void updateTip() {
        if (mTipView != null) {
            boolean empty = mAdapter == null || mAdapter.getList().isEmpty();
            // The tip shows only while the list is empty and a tip text has been set.
            mTipView.setVisibility(empty && mTip != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the spinner and frees the state, so a recreated view does not start out blocked by
        // a stale STATE_LOAD_MORE or STATE_REFRESH.
        if (mSwipeRefreshWidget != null) {
            mSwipeRefreshWidget.finishRefresh();
        }
        currentState = STATE_NONE;
        super.onDestroyView();
    }

    /**
     * The pull-to-refresh widget: a SwipeRefreshLayout that can show its spinner without
     * asking for data ({@link #autoRefresh()}, for a load the fragment starts itself), hide it
     * ({@link #finishRefresh()}), and carries the load-more switch.
     */
    public static class RefreshLayout extends SwipeRefreshLayout {

        private boolean mLoadMore = true;

        public RefreshLayout(Context context) {
            super(context);
        }

        public RefreshLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** Shows the refresh spinner; the refresh listener is not called. */
        public void autoRefresh() {
            setRefreshing(true);
        }

        /** Hides the refresh spinner. */
        public void finishRefresh() {
            setRefreshing(false);
        }

        public void setLoadMore(boolean loadMore) {
            mLoadMore = loadMore;
        }

        public boolean isLoadMore() {
            return mLoadMore;
        }
    }
}
