/*
 * Shows cover images whose drawable resource ids are the entries of the supplied list. Each row is
 * inflated from recycler_item_ileyaotv and bound through ButterKnife. Binding sets the cover for
 * that position and makes a tap anywhere on the row layout start EnjoyShowVideoDetailActivity.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.EnjoyShowVideoDetailActivity;

import java.util.List;

/**
 * @description: 乐视频适配器
 */
public class ILeyaoTvRecyclerViewAdapter extends RecyclerView.Adapter<ILeyaoTvRecyclerViewAdapter.ViewHolder>{

    /**
     * Each entry is a drawable resource id, not a URL or model object, and is passed straight to
     * getDrawable when a row is bound.
     */
    private List<Integer> mDataSet;

    private Context mContext;

    public ILeyaoTvRecyclerViewAdapter(Context context, List<Integer> list) {
        mDataSet = list;
        mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_layout)
        RelativeLayout mItemLayout;

        @Bind(R.id.item_cover)
        ImageView mItemCover;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_ileyaotv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mItemCover.setImageDrawable(mContext.getResources().getDrawable(mDataSet.get(position)));
        // The click starts the detail screen without extras, so every row opens the same activity
        // whatever its position.
        holder.mItemLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        mContext.startActivity(
                                new Intent(mContext, EnjoyShowVideoDetailActivity.class));
                        //点击视屏，播放视屏
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
