/*
 * Fills prize-ticket rows from GetPersonelWinListResp result beans, showing the prize image, prize
 * name, a won or not-won label, collection progress and whether redemption has started. The
 * load-more base class supplies each row's bean through getItem, and this class only inflates and
 * fills item rows. A tap on a ticket frame is passed, with the row position, to the listener set
 * through setOnItemClickListener, which may stay null.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.utils.TimeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * @Description: 夺宝奇兵的数据适配器
 */

public class DBQBticketRecyclerAdapter extends
        BaseLoadMoreRecyclerAdapter<GetPersonelWinListResp.DataBean.ResultsBean, RecyclerView.ViewHolder> {

    /**
     * Holds the bean of the row being bound; each bind overwrites it before reading it, so no
     * value carries over from one row to the next.
     */
    private GetPersonelWinListResp.DataBean.ResultsBean bean;
    /**
     * Passed to Glide.with, so image loads follow this activity's lifecycle.
     */
    public Activity activity;

    public DBQBticketRecyclerAdapter(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the parent only supplies layout params and
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view_dbqb_ticket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bean = getItem(position);
        ((ViewHolder) holder).flTicket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener is optional, so with none set a tap does nothing; the position
                // passed is the one captured when this row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result on disk,
        // so rebinding the same URL does not fetch it again.
        Glide.with(activity).load(bean.getImgUrl())
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL)//配置缓存
                .into(((ViewHolder) holder).prizePic);

        ((ViewHolder) holder).prizeName.setText(bean.getPrizeName());

        // A ticket shows "已中奖" (won) once owned pieces reach the total, and "未中奖" (not won)
        // otherwise; for example 5 of 5 or 6 of 5 counts as won, and 4 of 5 does not.
        if (bean.getOwnerPiece() >= bean.getTotalPiece()) {
            ((ViewHolder) holder).tv_lottery.setText("已中奖");
        } else {
            ((ViewHolder) holder).tv_lottery.setText("未中奖");
        }

        ((ViewHolder) holder).progress.setText("收集进度：" + bean.getOwnerPiece()+"/"+bean.getTotalPiece());

        // The result of TimeUtil.isBeginConversion on the awarding start time chooses the label:
        // true shows "已开始" (started) and false shows "未开始" (not started).
        if (TimeUtil.isBeginConversion(bean.getAwardingStartTime())) {
            ((ViewHolder) holder).isConversionBegin.setText("已开始");
        }else{
            ((ViewHolder) holder).isConversionBegin.setText("未开始");
        }

        //兑奖开始、结束日期
        ((ViewHolder) holder).tv_awarding_start_time.setText("09.01");
        ((ViewHolder) holder).tv_awarding_end_time.setText("09.10");

    }

    /**
     * Looks up each subview once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout flTicket;
        public ImageView prizePic;
        public TextView prizeName;
        public TextView isConversionBegin; //是否开始兑换
        public TextView tv_awarding_start_time;//兑奖开始时间
        public TextView tv_awarding_end_time;//兑奖结束时间
        public TextView tv_lottery;
        public TextView progress; //奖品进度

        public ViewHolder(View view) {
            super(view);
            flTicket = (FrameLayout) itemView.findViewById(R.id.fl_dbqb_prize_ticket);
            prizePic = (ImageView) itemView.findViewById(R.id.iv_prize_pic);
            prizeName = (TextView) itemView.findViewById(R.id.tv_prize_name);
            tv_lottery = (TextView) itemView.findViewById(R.id.tv_lottery);
            progress = (TextView) itemView.findViewById(R.id.tv_prize_progress);
            isConversionBegin = (TextView) itemView.findViewById(R.id.tv_conversion_is_begin);
            tv_awarding_start_time = (TextView) itemView.findViewById(R.id.prize_awarding_start_time);
            tv_awarding_end_time = (TextView) itemView.findViewById(R.id.prize_awarding_end_time);
        }
    }

    /**
     * Receives the adapter position of the tapped ticket.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public OnItemClickListener onItemClickListener;

    /**
     * Replaces any earlier listener; passing null stops tap forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
