/*
 * Shows a fixed six-row ranking list with no backing data. Each row shows its rank as a label with
 * a badge background chosen by rank, and tapping a row opens EnjoyShowVideoDetailActivity. The
 * Context passed to the constructor supplies the badge drawables and also starts that activity.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.EnjoyShowVideoDetailActivity;

public class EnjoyShowTopListRecyclerViewAdapter extends RecyclerView.Adapter<EnjoyShowTopListRecyclerViewAdapter.ViewHolder> {

    private Context mContext;

    public EnjoyShowTopListRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_top_order)
        TextView mTvTopOrder;
        @Bind(R.id.layout_view)
        RelativeLayout mLayoutView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_enjoy_show_top_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The label is "0" plus the 1-based position, so position 0 reads 01 and position 5 reads
        // 06; it stays two digits only because getItemCount caps the rows at 6.
        holder.mTvTopOrder.setText("0" + (position + 1));
        // 把背景通通设置一次
        switch (position) {
            // A recycled holder keeps its old background, so every branch, default included, sets
            // one: positions 0 to 2 get the first, second and third badges, and every other
            // position gets the shared badge.
            case 0: {
                holder.mTvTopOrder.setBackground(mContext.getResources().getDrawable(R.drawable.text_bg_top_first));
                break;
            }
            case 1: {
                holder.mTvTopOrder.setBackground(mContext.getResources().getDrawable(R.drawable.text_bg_top_second));
                break;
            }
            case 2: {
                holder.mTvTopOrder.setBackground(mContext.getResources().getDrawable(R.drawable.text_bg_top_third));
                break;
            }
            default: {
                holder.mTvTopOrder.setBackground(mContext.getResources().getDrawable(R.drawable.text_bg_top_others));
            }
        }

        // Each bind sets a new listener, replacing the one left on a recycled holder; every row
        // opens the same activity with no extras.
        holder.mLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, EnjoyShowVideoDetailActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return 6;
    }
}
