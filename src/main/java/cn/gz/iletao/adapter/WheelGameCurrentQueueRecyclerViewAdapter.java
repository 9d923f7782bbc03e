/*
 * Lists the current game queue, one row per entry. Each row shows the entry's name followed by its
 * user id in parentheses, its draw time and its queue state. The list is kept by reference, so
 * later changes to it appear only after the caller notifies the adapter.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.net.entity.GameQueue;

import java.util.List;

public class WheelGameCurrentQueueRecyclerViewAdapter
        extends RecyclerView.Adapter<WheelGameCurrentQueueRecyclerViewAdapter.ViewHolder> {

    private List<GameQueue> mDataSet;
    private Context mContext;
    public WheelGameCurrentQueueRecyclerViewAdapter(Context context, List<GameQueue> dataSet) {
        mDataSet = dataSet;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_wheel_game_current_queue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameQueue gameQueue = mDataSet.get(position);
        // Name and id are joined with no space, so name X with user id 7 shows as "X(7)".
        holder.mTvNicknameId.setText(gameQueue.getName()+"("+gameQueue.getUser_id()+")");
        holder.mTvWaitTime.setText(gameQueue.getDraw_time());
        holder.mTvQueueIndex.setText(gameQueue.getQueue_state());
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list must be non-null before the view asks for a
        // count.
        return mDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_nickname_id)
        TextView mTvNicknameId;
        @Bind(R.id.tv_wait_time)
        TextView mTvWaitTime;
        @Bind(R.id.tv_queue_index)
        TextView mTvQueueIndex;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
