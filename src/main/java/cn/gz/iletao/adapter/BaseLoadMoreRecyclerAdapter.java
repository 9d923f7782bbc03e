package cn.gz.iletao.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for paged lists: it keeps the item list and adds a footer row after the
 * items that says whether more is being loaded ("正在加载...") or nothing more exists
 * ("没有更多了"). Subclasses only create and bind item rows
 * ({@link #onCreateItemViewHolder}, {@link #onBindItemViewHolder}).
 * <p>
 * View types: items are {@link #TYPE_ITEM} (0) and the footer is {@link #TYPE_FOOTER}
 * (Integer.MIN_VALUE); recyclerview.MGridLayoutManager relies on these values to let the footer span
 * a whole grid row.
 *
 * @param <T>  item type
 * @param <VH> view holder type of the item rows
 */
public abstract class BaseLoadMoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    /**
     * A subclass overriding getItemViewType must never return this value for items, or those rows
     * get footer holders.
     */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final List<T> mList = new ArrayList<>();
    /**
     * On by default, but shown only once the list has items.
     */
    private boolean mHasFooter = true;
    private boolean mHasMoreData = true;

    /** Creates the view holder of an item row. */
    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    /** Binds the item at position (an index into {@link #getList()}). */
    public abstract void onBindItemViewHolder(VH holder, int position);

    /** The adapter's own item list; changes to it show after a notify call. */
    public List<T> getList() {
        // This is the live list, not a copy.
        return mList;
    }

    /** Adds the items after the existing ones (null is ignored); the caller notifies. */
    public void appendToList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    /** Removes the item at position; the caller notifies. */
    public void remove(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
        }
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for the footer position or any position past the items.
        return mList.get(position);
    }

    /** Shows or removes the footer row. */
    public void setHasFooter(boolean hasFooter) {
        // Notifies only on a real change, so repeated calls with the same value redraw nothing.
        if (mHasFooter != hasFooter) {
            mHasFooter = hasFooter;
            notifyDataSetChanged();
        }
    }

    public boolean isHasFooter() {
        return mHasFooter;
    }

    /** true: the footer shows a loading spinner; false: it says there is nothing more. */
    public void setHasMoreData(boolean hasMoreData) {
        if (mHasMoreData != hasMoreData) {
            mHasMoreData = hasMoreData;
            notifyDataSetChanged();
        }
    }

    public boolean isHasMoreData() {
        return mHasMoreData;
    }

    /** The footer is shown only below at least one item. */
    private boolean showFooter() {
        // An empty list has no footer: 0 items give 0 rows, not a lone footer.
        return mHasFooter && !mList.isEmpty();
    }

    @Override
    public int getItemCount() {
        // With 10 items and the footer shown there are 11 rows, and the footer is at position 10.
        return mList.size() + (showFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the row just past the last item.
        if (showFooter() && position == mList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return FooterViewHolder.create(parent);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are recognised by class rather than by view type.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(mHasMoreData);
        } else {
            // The footer comes after the items, so an item row's position is also its list index.
            onBindItemViewHolder((VH) holder, position);
        }
    }

    /** The footer row: a small spinner and a text line. */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar mProgressBar;
        public final TextView mTextView;

        public FooterViewHolder(View itemView, ProgressBar progressBar, TextView textView) {
            super(itemView);
            mProgressBar = progressBar;
            mTextView = textView;
        }

        static FooterViewHolder create(ViewGroup parent) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            int padding = dp(parent, 12);
            layout.setPadding(padding, padding, padding, padding);
            // RecyclerView.LayoutParams because the row is added directly to the RecyclerView.
            // MATCH_PARENT lets it span the full width.
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ProgressBar progressBar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
            int size = dp(parent, 18);
            LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(size, size);
            progressLp.rightMargin = dp(parent, 8);
            layout.addView(progressBar, progressLp);

            TextView textView = new TextView(parent.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // ARGB colour: fully opaque grey.
            textView.setTextColor(0xFF888888);
            layout.addView(textView);
            return new FooterViewHolder(layout, progressBar, textView);
        }

        void bind(boolean hasMoreData) {
            // GONE rather than INVISIBLE, so the text centres on its own when nothing more exists.
            mProgressBar.setVisibility(hasMoreData ? View.VISIBLE : View.GONE);
            mTextView.setText(hasMoreData ? "正在加载..." : "没有更多了");
        }

        private static int dp(View view, int value) {
            // Converts dp to px: 12 dp at density 2.0 gives 24 px. The cast truncates any
            // fraction.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    view.getResources().getDisplayMetrics());
        }
    }
}
