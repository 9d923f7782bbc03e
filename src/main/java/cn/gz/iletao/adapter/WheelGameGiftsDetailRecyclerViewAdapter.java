/*
 * Lists the prizes of a wheel game, one row per prize, showing the rank name, the prize name and
 * the remaining count. The rank badge background and the count color are chosen by matching the
 * rank name against three fixed literals. Any other rank gets a grey fallback.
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
import cn.gz.iletao.net.entity.GamePrize;

import java.util.List;

public class WheelGameGiftsDetailRecyclerViewAdapter
        extends RecyclerView.Adapter<WheelGameGiftsDetailRecyclerViewAdapter.ViewHolder> {

    private List<GamePrize> mDataSet;
    private Context mContext;
    public WheelGameGiftsDetailRecyclerViewAdapter(Context context, List<GamePrize> dataSet) {
        mDataSet = dataSet;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_wheel_game_gifts_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GamePrize gamePrize = mDataSet.get(position);
        holder.mTvTopLevel.setText(gamePrize.getPrize_rank_name());
        holder.mTvGiftsDescription.setText(gamePrize.getPrize_name());
        holder.mTvLeftAmount.setText(gamePrize.getRemain_prize_num());
        // Putting the literal first in equals means a null rank name does not throw and simply
        // falls to the else branch. Every branch sets both the background and the color, so a
        // recycled row never keeps the styling of its previous prize.
        if ("一等奖".equals(gamePrize.getPrize_rank_name())){
            holder.mTvTopLevel.setBackground(mContext.getResources().getDrawable(R.drawable.gifts_bg_top_first));
            holder.mTvLeftAmount.setTextColor(mContext.getResources().getColor(R.color.colorPink));
        }else if("二等奖".equals(gamePrize.getPrize_rank_name())){
            holder.mTvTopLevel.setBackground(mContext.getResources().getDrawable(R.drawable.gifts_bg_top_second));
            holder.mTvLeftAmount.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        }else if("三等奖".equals(gamePrize.getPrize_rank_name())){
            // The third rank and the fallback share one badge drawable and differ only in the
            // color of the count.
            holder.mTvTopLevel.setBackground(mContext.getResources().getDrawable(R.drawable.gifts_bg_top_third_and_others));
            holder.mTvLeftAmount.setTextColor(mContext.getResources().getColor(R.color.colorYellow));
        }else{
            holder.mTvTopLevel.setBackground(mContext.getResources().getDrawable(R.drawable.gifts_bg_top_third_and_others));
            holder.mTvLeftAmount.setTextColor(mContext.getResources().getColor(R.color.colorGreyDark));
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null before the view asks for a count.
        return mDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_top_level)
        TextView mTvTopLevel;
        @Bind(R.id.tv_gifts_description)
        TextView mTvGiftsDescription;
        @Bind(R.id.tv_left_amount)
        TextView mTvLeftAmount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
