/*
 * Lists past wheel-game wins. Each row shows one sentence joining the winner's name and the prize,
 * plus the win time. The list is kept by reference, so the caller must notify the adapter after
 * changing it.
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
import cn.gz.iletao.net.entity.GameWin;

import java.util.List;

public class WheelGameWinHistoryRecyclerViewAdapter
        extends RecyclerView.Adapter<WheelGameWinHistoryRecyclerViewAdapter.ViewHolder> {

    private List<GameWin> mDataSet;
    private Context mContext;

    public WheelGameWinHistoryRecyclerViewAdapter(Context context, List<GameWin> dataSet) {
        mDataSet = dataSet;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_wheel_game_win_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameWin gameWin = mDataSet.get(position);
        // The row text is the winner name, then a fixed connective literal, then the prize name,
        // joined with no spaces.
        holder.mTvWinnerDescription.setText(gameWin.getName()+"抽中"+gameWin.getPrize_name());
        holder.mTvTime.setText(gameWin.getWin_time());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null before the view asks for a count.
        return mDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_winner_description)
        TextView mTvWinnerDescription;
        @Bind(R.id.tv_time)
        TextView mTvTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
