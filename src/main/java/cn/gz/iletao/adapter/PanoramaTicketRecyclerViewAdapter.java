/*
 * Lists the user's panorama prize tickets using the item hooks of BaseLoadMoreRecyclerAdapter.
 * Each row shows the awarding dates, whether redemption has begun and how many pieces are
 * collected. Tapping the ticket frame passes the bound bean to an optional listener. Holders are
 * typed as RecyclerView.ViewHolder, so binding casts them to this class's ViewHolder.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.utils.TimeUtil;

/**
 * 全景奖券列表适配器
 */

public class PanoramaTicketRecyclerViewAdapter extends BaseLoadMoreRecyclerAdapter<GetPersonelWinListResp.DataBean.ResultsBean, RecyclerView.ViewHolder> {

    /**
     * Optional. A click with no listener set does nothing.
     */
    public OnItemClickListener onItemClickListener;
    public Activity activity;

    public PanoramaTicketRecyclerViewAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view_panorama_ticket,
                parent, false);
        // Every row is this adapter's ViewHolder, which is what makes the casts in
        // onBindItemViewHolder hold.
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is captured for this bind, so the click reports the item that was on screen
        // when the row was bound.
        final GetPersonelWinListResp.DataBean.ResultsBean bean = getItem(position);
        ((ViewHolder) holder).flTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        ((ViewHolder) holder).tv_awarding_start_time.setText("09.01");
        ((ViewHolder) holder).tv_awarding_end_time.setText("09.10");
        ((ViewHolder) holder).isConversionBegin.setText(TimeUtil.isBeginConversion(bean.getAwardingStartTime())/*判断是否开始兑奖*/ ? "" : "未开始");
        ((ViewHolder) holder).progress.setText("进度：" + bean.getOwnerPiece() + "/" + bean.getTotalPiece());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout flTicket;
        public TextView isConversionBegin, tv_awarding_start_time, tv_awarding_end_time, progress;

        public ViewHolder(View view) {
            super(view);
            flTicket = (FrameLayout) itemView.findViewById(R.id.fl_panorama_ticket);
            isConversionBegin = (TextView) itemView.findViewById(R.id.tv_conversion_is_begin);
            tv_awarding_start_time = (TextView) itemView.findViewById(R.id.prize_awarding_start_time);
            tv_awarding_end_time = (TextView) itemView.findViewById(R.id.prize_awarding_end_time);
            progress = (TextView) itemView.findViewById(R.id.tv_prize_progress);
        }
    }

    /**
     * Receives the bean of the tapped ticket.
     */
    public interface OnItemClickListener {
        void onItemClick(GetPersonelWinListResp.DataBean.ResultsBean bean);
    }
}
