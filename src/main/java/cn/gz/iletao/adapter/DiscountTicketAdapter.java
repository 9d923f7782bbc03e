/*
 * Shows GetPersonelWinListResp result beans as discount-ticket rows with the win time, redemption
 * start and end strings, and a started or not-started label. Rows come from the load-more base
 * through getItem, and this adapter fills item rows and, in onBindViewHolder, also wires the
 * base's FooterViewHolder. An item tap sends the bound bean to OnItemClickListener.onItemClick,
 * and a footer tap calls onBottonClick. Neither click checks for null, so a listener has to be set
 * before any row or the footer is tapped.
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
 * @Description: 优惠券（抵用券）
 */

public class DiscountTicketAdapter extends
        BaseLoadMoreRecyclerAdapter<GetPersonelWinListResp.DataBean.ResultsBean, RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    /**
     * The click handlers read this field when a tap happens, not when a row is bound, so a
     * replacement listener also serves rows that were bound earlier.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;
    private Activity mActivity;

    public DiscountTicketAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_view_discount_ticket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GetPersonelWinListResp.DataBean.ResultsBean bean = getItem(position);
        bean.getObtainedNumber();
        bean.getTotalPiece();

        ((ViewHolder) holder).tv_win_time.setText("中奖时间：" + bean.getWinTime());

        //兑奖开始、结束日期
        ((ViewHolder) holder).tv_awarding_start_time.setText(bean.getAwardingStartTime());
        ((ViewHolder) holder).tv_awarding_end_time.setText(bean.getAwardingEndTime());
        ((ViewHolder) holder).lay_prize_ticket.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Fetches the item again at tap time using the position captured at bind time,
                // then calls the listener with no null check.
                onItemClickListener.onItemClick(getItem(position));
            }
        });

        // The result of TimeUtil.isBeginConversion on the awarding start time chooses "已开始"
        // (started) when true and "未开始" (not started) when false.
        if (TimeUtil.isBeginConversion(bean.getAwardingStartTime())) {
            ((ViewHolder) holder).isConversionBegin.setText("已开始");
        }else{
            ((ViewHolder) holder).isConversionBegin.setText("未开始");
        }
    }

    /**
     * Lets the base bind every holder first, then adds the load-more click only when the holder is
     * a FooterViewHolder; item holders stay as onBindItemViewHolder left them.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof FooterViewHolder) {
            //底部加载更多的回调
            ((FooterViewHolder) holder).mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the footer text calls onBottonClick; what loading more means is up
                    // to the listener.
                    onItemClickListener.onBottonClick();
                }
            });
        }
    }

    /**
     * Wraps a row that holds a single to_invalid_ticket text view.
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_to_invalid_ticket;

        public BottomViewHolder(View itemView) {
            super(itemView);
            tv_to_invalid_ticket = (TextView) itemView.findViewById(R.id.to_invalid_ticket);
        }
    }

    /**
     * onItemClick receives the tapped row's bean rather than its position, and onBottonClick is
     * called from the footer text.
     */
    public interface OnItemClickListener {
        public void onItemClick(GetPersonelWinListResp.DataBean.ResultsBean item);
        public void onBottonClick();
    }

    /**
     * Looks up the ticket row's views once per inflated view so that binding only sets text and
     * listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout lay_prize_ticket;
        public TextView tv_awarding_start_time;//兑奖开始时间
        public TextView tv_awarding_end_time;//兑奖结束时间
        public TextView tv_win_time;//中奖时间
        public TextView ticketClass;
        public TextView isConversionBegin;

        public ViewHolder(View view) {
            super(view);
            lay_prize_ticket = (FrameLayout) itemView.findViewById(R.id.prize_ticket);
            tv_awarding_start_time = (TextView) itemView.findViewById(R.id.prize_awarding_start_time);
            tv_awarding_end_time = (TextView) itemView.findViewById(R.id.prize_awarding_end_time);
            tv_win_time = (TextView) itemView.findViewById(R.id.prize_win_time);
            ticketClass = (TextView) itemView.findViewById(R.id.tv_ticket_class);
            isConversionBegin = (TextView) itemView.findViewById(R.id.tv_conversion_is_begin);
        }
    }
}
