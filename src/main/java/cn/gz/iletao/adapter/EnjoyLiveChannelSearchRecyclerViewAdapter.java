/*
 * Shows LiveChannel search results, one row per entry of the list passed to the constructor, with
 * a cover image, the channel name and the audience count. The adapter keeps the caller's list
 * reference rather than a copy, so getItemCount and binding follow later changes to that list once
 * the caller notifies the adapter. Tapping a row starts EnjoyLiveDetailActivity and passes the
 * channel's live id as the "url_page_id" extra.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.EnjoyLiveDetailActivity;
import cn.gz.iletao.model.LiveChannel;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Description:LiveChannel列表Adapter
 */
public class EnjoyLiveChannelSearchRecyclerViewAdapter
        extends RecyclerView.Adapter<EnjoyLiveChannelSearchRecyclerViewAdapter.ViewHolder> {
    private List<LiveChannel> mDataSet;
    /**
     * Used for Glide loads, for resource lookups and for starting the detail activity.
     */
    private Context mContext;

    public EnjoyLiveChannelSearchRecyclerViewAdapter(Context context,List<LiveChannel> dataSet) {
        mDataSet = dataSet;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_enjoy_live_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LiveChannel liveChannel = mDataSet.get(position);

        // Because getFrontCover is wrapped in Integer.valueOf, Glide loads it as a resource id,
        // and the image_holder drawable shows until the load completes.
        Glide.with(mContext).load(Integer.valueOf(liveChannel.getFrontCover()))
                .placeholder(mContext.getResources().getDrawable(R.drawable.image_holder))
                .into(holder.mIvFrontCover);
        holder.mTvRoomNameAndAnchorNickName.setText(liveChannel.getChannelName());
        holder.mTvAudienceAmount.setText(liveChannel.getAudienceAmount());

        holder.mLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row opens its channel's live room.
                mContext.startActivity(new Intent(mContext, EnjoyLiveDetailActivity.class)
                        .putExtra("url_page_id", liveChannel.getLiveId()));
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is the current size of the caller's list.
        return mDataSet.size();
    }

    /**
     * The fields are package-private so that the ViewBinder in this package can assign them
     * directly; ButterKnife.bind in the constructor fills all six.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_front_cover)
        ImageView mIvFrontCover;
        @Bind(R.id.tv_room_name_and_anchor_nick_name)
        TextView mTvRoomNameAndAnchorNickName;
        @Bind(R.id.tv_room_number)
        TextView mTvRoomNumber;
        @Bind(R.id.tv_item_channel_category)
        TextView mTvItemChannelCategory;
        @Bind(R.id.tv_audience_amount)
        TextView mTvAudienceAmount;
        @Bind(R.id.layout_item)
        RelativeLayout mLayoutItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
