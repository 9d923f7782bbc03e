/*
 * Adapts a list of VideoShow records to RecyclerView items. onCreateViewHolder inflates one item
 * layout per holder, the ViewHolder binds its views when it is built, and onBindViewHolder copies
 * the record at each position into them. The list is kept by reference, not copied, so the item
 * count follows its current size, and later changes to it still need the usual adapter
 * notifications before they show.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.model.VideoShow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description: 精彩秀场更多
 */

public class EnjoyShowMoreRecyclerViewAdapter extends RecyclerView.Adapter<EnjoyShowMoreRecyclerViewAdapter.ViewHolder> {

    private List<VideoShow> mDataSet;
    private Context mContext;

    public EnjoyShowMoreRecyclerViewAdapter(Context context, List<VideoShow> dataSet) {
        mDataSet = dataSet;
        mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_front_cover)
        ImageView mIvFrontCover;
        @Bind(R.id.view)
        CircleImageView mView;
        @Bind(R.id.tv_nick_name)
        TextView mTvNickName;
        @Bind(R.id.tv_click_amount)
        TextView mTvClickAmount;
        @Bind(R.id.tv_intro)
        TextView mTvIntro;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the item take its layout params from
        // the RecyclerView while leaving the attaching itself to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_enjoy_show_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoShow videoShow = mDataSet.get(position);
        // Every item shows the same fixed cover drawable; only the three text views change with
        // the record.
        holder.mIvFrontCover.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image_game));
        holder.mTvClickAmount.setText(videoShow.getClicksAmount());
        holder.mTvNickName.setText(videoShow.getNikeName());
        holder.mTvIntro.setText(videoShow.getIntro());
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
