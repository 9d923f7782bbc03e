/*
 * Extends BaseLoadMoreRecyclerAdapter and supplies the item rows, which are inflated from a
 * ticket-style layout and filled from a Win. Row taps are forwarded to an optional listener.
 * getItem is inherited, and the click handler calls it a second time when a tap happens.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.net.Win;

public class WinningRecordAdapter extends BaseLoadMoreRecyclerAdapter<Win, WinningRecordAdapter.ViewHolder> {

    /**
     * May stay null, in which case taps do nothing.
     */
    private OnItemClickListener onItemClickListener;
    private Activity mActivity;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public WinningRecordAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view_discount_ticket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position) {
        holder.bind(getItem(position));
        // A new listener is attached on every bind so that it captures the current position, and
        // it looks the item up again when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(getItem(position));
            }
        });
    }


    /**
     * Static, so it holds no reference to the adapter. Its views are looked up once, in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_win_time;
        public final TextView tv_prize_name;
        public final TextView tv_game_name;
        public final TextView tv_awarding_end_time;
        /**
         * 商家名称
         */
        public final TextView tv_store_name;
        public ViewHolder(View view) {
            super(view);
            tv_awarding_end_time=(TextView)view.findViewById(R.id.prize_awarding_end_time);
            tv_prize_name=(TextView)view.findViewById(R.id.tv_prize_name);
            tv_game_name=(TextView)view.findViewById(R.id.tv_game_name);
            tv_win_time=(TextView)view.findViewById(R.id.prize_win_time);
            tv_store_name=(TextView)view.findViewById(R.id.tv_store_name);
        }

        void bind(Win win) {
            // The win time follows a fixed label prefix, while the other fields are shown exactly
            // as returned.
            tv_win_time.setText("中奖时间：" + win.get_win_time());
            tv_prize_name.setText(win.get_prize_name());
            tv_game_name.setText(win.get_game_name());
            if (win.get_state() == 1) {}
            tv_store_name.setText(win.get_store_name());
            tv_awarding_end_time.setText(win.get_awarding_end_time());
        }
    }

    /**
     * Receives the Win found at the tapped row's bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(Win win);
    }
}
