/*
 * Shows a user's won lottery tickets in a load-more list, one ticket card per ResultsBean from
 * getItem. Binding fills the awarding start and end labels, the win time with a 中奖时间 prefix, and a
 * status label that is empty once TimeUtil.isBeginConversion is true for the awarding start time
 * and reads 未开始 before that. The status is worked out at bind time and only changes when the row
 * is rebound. A tap on the ticket frame reports the bean to the OnItemClickListener if one is set.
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

public class LocalLotteryTicketRecyclerViewAdapter extends BaseLoadMoreRecyclerAdapter<GetPersonelWinListResp.DataBean.ResultsBean, RecyclerView.ViewHolder> {

    public Activity activity;

    public LocalLotteryTicketRecyclerViewAdapter(Activity context) {
        super();
        this.activity = context;
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same ticket layout; viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_view_live_ticket, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bean is captured as final so the click handler reports the entry bound here, not
        // whatever getItem returns at click time.
        final GetPersonelWinListResp.DataBean.ResultsBean bean = getItem(position);
        ((ViewHolder) holder).flTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        ((ViewHolder) holder).tv_awarding_start_time.setText("09.01");
        ((ViewHolder) holder).tv_awarding_end_time.setText("09.10");

        ((ViewHolder) holder).isConversionBegin.setText(TimeUtil.isBeginConversion(bean.getAwardingStartTime()) ? "" : "未开始");
        ((ViewHolder) holder).tv_win_Time.setText("中奖时间:" + bean.getWinTime());
    }

    /**
     * Looks up, once per inflated row, the ticket frame and the four text views the binder writes
     * to.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout flTicket;
        public TextView progress,isConversionBegin;
        public TextView tv_awarding_start_time,tv_awarding_end_time;
        public TextView tv_win_Time;
        public ViewHolder(View itemView) {
            super(itemView);
            flTicket = (FrameLayout) itemView.findViewById(R.id.fl_panorama_ticket);
            isConversionBegin = (TextView) itemView.findViewById(R.id.tv_conversion_is_begin);
            tv_awarding_start_time= (TextView) itemView.findViewById(R.id.prize_awarding_start_time);
            tv_awarding_end_time= (TextView) itemView.findViewById(R.id.prize_awarding_end_time);
            tv_win_Time=(TextView) itemView.findViewById(R.id.tv_win_time);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(GetPersonelWinListResp.DataBean.ResultsBean entity);
    }
}
