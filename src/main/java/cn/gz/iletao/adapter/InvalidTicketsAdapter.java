/*
 * Lists a user's prize tickets followed by one footer row whose holder is picked from the footer
 * layout given to the constructor. getItemCount adds one to the size of the list from setData,
 * getItemViewType marks the last slot as the footer, and the create and bind methods branch on
 * that type. Content rows show the awarding window, the win time and a background chosen by prize
 * type. setData and setOnItemClickListener must run before the RecyclerView first counts items or
 * creates holders, since both values are read there.
 */
package cn.gz.iletao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.recyclerview.MyItemClickListener;
import cn.gz.iletao.utils.DateUtil;

import java.util.List;

public class InvalidTicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes; getItemViewType returns only ITEM_TYPE_CONTENT or ITEM_TYPE_BOTTOM.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    /**
     * Layout resource ids injected by the constructor: one for each ticket row and one for the
     * single footer row.
     */
    private int itemLayout;
    private int itemFootLayout;

    private List<GetPersonelWinListResp.DataBean.ResultsBean> items;

    private MyItemClickListener mItemClickListener;

    //初始化注入布局
    public InvalidTicketsAdapter(int itemLayout, int itemFootLayout) {
        this.itemLayout = itemLayout;
        this.itemFootLayout = itemFootLayout;
    }

    /**
     * 第一次创建视图的调用
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;
        // Any type other than content is treated as the footer; the footer layout id decides
        // whether the holder carries a clickable more button or is a plain no-more row.
        if (viewType==ITEM_TYPE_CONTENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            holder = new ViewHolder1(view, mItemClickListener);

        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(itemFootLayout, parent, false);
            if (itemFootLayout == R.layout.listview_more_button) {
                holder = new BottomViewHolder(view, mItemClickListener);
            } else if (itemFootLayout == R.layout.listview_no_more_button) {
                holder = new BottomNoMoreViewHolder(view);
            }
        }
        return holder;
    }

    //绑定数据的调用
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == InvalidTicketsAdapter.ITEM_TYPE_CONTENT) {
            // Both times are formatted by DateUtil.getdateTime and joined into one sentence
            // telling the user to redeem between the start and end at the merchant.
            String endTime = DateUtil.getdateTime(items.get(position).getAwardingEndTime());
            String startTime = DateUtil.getdateTime(items.get(position).getAwardingStartTime());
            ((ViewHolder1) holder).tv_awarding_end_time.setText("请于" + startTime + "～" + endTime + "去对应商家处兑奖");
                ((ViewHolder1) holder).tv_win_time.setText(items.get(position).getWinTime());

            // The prize type selects the ticket background: piece gets the plain ticket and
            // photoCoupon the red one, while normal and any other type set no background here.
            if (items.get(position).getPrizeType().equals("piece")){
                ((ViewHolder1) holder).lay_prize_ticket.setBackgroundResource(R.drawable.winprize_ticket_pt);
            }else if (items.get(position).getPrizeType().equals("photoCoupon")){
                ((ViewHolder1) holder).lay_prize_ticket.setBackgroundResource(R.drawable.winprize_ticket_red);
            }else if (items.get(position).getPrizeType().equals("normal")){
            }

        } else if (getItemViewType(position) == InvalidTicketsAdapter.ITEM_TYPE_BOTTOM) {
        }
    }

    /**
     * 返回Item的个数
     */
    public int getContentItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // 判断当信息总数为零的情况
        int contentCount = getContentItemCount();
        // Positions 0 through size-1 are content and the rest is the footer; with 3 tickets,
        // positions 0 to 2 are content and position 3 is the footer, and with no tickets position
        // 0 is the footer alone.
        if (contentCount != 0 && (position <= contentCount - 1)) {
            return InvalidTicketsAdapter.ITEM_TYPE_CONTENT;
        }
        return ITEM_TYPE_BOTTOM;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer row, so once data is set the count is never below one.
        return items.size() + 1;
    }

    //设置点击监听
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;

    }

    public void setData(List<GetPersonelWinListResp.DataBean.ResultsBean> items) {
        this.items = items;
    }

    public List<GetPersonelWinListResp.DataBean.ResultsBean> getData() {
        return items;
    }


    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_win_time;
        public RelativeLayout lay_prize_ticket;
        public TextView prize_win_time;
        public TextView tv_lottery;
        public TextView tv_awarding_end_time;

        private MyItemClickListener mListener;

        /**
         * The listener is captured at creation, so a listener set later reaches only holders
         * created after that.
         */
        public ViewHolder1(View view, MyItemClickListener listener) {
            super(view);

            lay_prize_ticket = (RelativeLayout) view.findViewById(R.id.prize_ticket);
            prize_win_time = (TextView) view.findViewById(R.id.prize_win_time);
            // tv_win_time and prize_win_time refer to the same TextView.
            tv_win_time = prize_win_time;
            tv_lottery = (TextView) view.findViewById(R.id.tv_lottery);
            tv_awarding_end_time= (TextView) view.findViewById(R.id.prize_awarding_end_time);
            lay_prize_ticket.setOnClickListener(this);

            mListener = listener;

        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition gives the row's position at click time rather than the
                // position it was bound at.
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    public static class BottomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_to_invalid_ticket;
        private MyItemClickListener mListener;

        public BottomViewHolder(View view, MyItemClickListener listener) {
            super(view);

            tv_to_invalid_ticket = (TextView) view.findViewById(R.id.to_invalid_ticket);
            tv_to_invalid_ticket.setOnClickListener(this);

            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The footer button reports a click with no position, as there is only one footer.
                mListener.onfootItemClik();
            }
        }
    }

    public static class BottomNoMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BottomNoMoreViewHolder(View view) {
            super(view);

        }

        @Override
        public void onClick(View v) {

        }
    }
}
