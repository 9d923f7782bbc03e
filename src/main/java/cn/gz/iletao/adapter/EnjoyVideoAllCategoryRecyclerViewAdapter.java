package cn.gz.iletao.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.model.LiveChannelCategory;

import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag-to-reorder grid. Two lists run side by side, the categories and their stable ids, and they
 * must keep the same length and order.
 */
public class EnjoyVideoAllCategoryRecyclerViewAdapter extends DragSortAdapter<EnjoyVideoAllCategoryRecyclerViewAdapter.ViewHolder> {

    private List<LiveChannelCategory> mDataSet;
    private List<Integer> mPositionData;
    private Context mContext;

    public EnjoyVideoAllCategoryRecyclerViewAdapter(Context context, RecyclerView recyclerView, List<LiveChannelCategory> dataSet) {
        super(recyclerView);
        mDataSet = dataSet;
        mContext = context;
        // 每一项的ID从1开始依次编号
        mPositionData = new ArrayList<Integer>(mDataSet.size());
        // Three categories give ids [1, 2, 3], and an empty list gives none. Items added to the
        // data set later get no id.
        for (int i = 1; i < mDataSet.size() + 1; i++) {
            mPositionData.add(i);
        }
    }

    static class ViewHolder extends DragSortAdapter.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @Bind(R.id.iv_item_icon)
        ImageView mIvItemIcon;
        @Bind(R.id.tv_item_name)
        TextView mTvItemName;
        @Bind(R.id.container)
        RelativeLayout mContainer;

        public ViewHolder(DragSortAdapter adapter, View itemView) {
            super(adapter, itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(@NonNull View v) {
            Log.d("TAG", v.getId() + " clicked!");
        }

        /**
         * Returning true consumes the long press, so no click fires once the drag starts.
         */
        @Override
        public boolean onLongClick(@NonNull View v) {
            startDrag();
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }

    @Override
    public EnjoyVideoAllCategoryRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_enjoy_video_all_category, parent, false);
        EnjoyVideoAllCategoryRecyclerViewAdapter.ViewHolder holder = new EnjoyVideoAllCategoryRecyclerViewAdapter.ViewHolder(this, view);
        // The holder handles both tap and long press for the whole row.
        view.setOnClickListener(holder);
        view.setOnLongClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(EnjoyVideoAllCategoryRecyclerViewAdapter.ViewHolder holder, int position) {
        LiveChannelCategory liveChannelCategory = mDataSet.get(position);
        holder.mIvItemIcon.setImageDrawable(mContext.getResources().getDrawable(liveChannelCategory.getItemIconRes()));
        holder.mTvItemName.setText(liveChannelCategory.getItemName());

        // The row is matched by id, not by position, because positions change while the dragged
        // item moves.
        final int itemId = (int) mPositionData.get(position);
        // Don't show the view that is being dragged
        holder.mContainer.setVisibility(getDraggingId() == itemId ? View.INVISIBLE : View.VISIBLE);
        holder.mContainer.postInvalidate();
    }

    /**
     * The count follows the id list. Both lists must stay the same size, or the bind reads past
     * the end of one of them.
     */
    @Override
    public int getItemCount() {
        return mPositionData.size();
    }

    /**
     * Every item must have a unique ID
     *
     * @param position position of item we are getting an ID for
     * @return ID of the item at the given position
     */
    @Override
    public long getItemId(int position) {
        return mPositionData.get(position);
    }

    /**
     * Return the adapter position of the item represented by the given ID.
     * <p/>
     * <b>Note:</b> This method should be the inverse of {@link #getItemId(int)}.
     *
     * @param id the item ID whose position should be returned
     * @return the current position of the item with the given ID
     */
    @Override
    public int getPositionForId(long id) {
        // The cast back to int matters: a boxed Long never equals the stored Integers, so indexOf
        // would always give -1. With ids [2, 3, 1], id 1 gives position 2.
        return mPositionData.indexOf((int) id);
    }

    /**
     * Called when dragging items. Moves the dragged item from its current
     * position to the hovered position in both the data set and the ID list.
     *
     * @param from current (visual) index of the dragged item
     * @param to   hovered (visual) index of the view the dragged item is over
     * @return always {@code true}
     */
    @Override
    public boolean move(int from, int to) {
        // Both lists move in step so each category keeps its id. move(0, 2) turns ids [1, 2, 3]
        // into [2, 3, 1].
        mDataSet.add(to, mDataSet.remove(from));
        mPositionData.add(to, mPositionData.remove(from));
        return true;
    }
}
