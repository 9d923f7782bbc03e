/*
 * Shows LiveChannel entries as hot-live rows with a cover image, the channel name, the audience
 * count after a "人气" prefix, and the getZhuboName text. The adapter keeps the caller's list
 * reference. Taps on either the cover or the name go to the IViewHolderClicks listener given at
 * construction, which receives the tapped view.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.model.LiveChannel;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Description:LiveChannel列表Adapter
 */
public class EnjoyLiveRecyclerViewAdapter
        extends RecyclerView.Adapter<EnjoyLiveRecyclerViewAdapter.ViewHolder> {
    private List<LiveChannel> mDataSet;
    private Context mContext;
    private IViewHolderClicks mListener;

    public EnjoyLiveRecyclerViewAdapter(Context context, List<LiveChannel> dataSet, IViewHolderClicks listener) {
        mDataSet = dataSet;
        mContext = context;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_enjoy_live_hot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveChannel liveChannel = mDataSet.get(position);

        // With an empty getPic, getFrontCover is loaded through Glide as a resource id with the
        // image_holder placeholder; otherwise the same id is set directly with setImageResource.
        if (TextUtils.isEmpty(liveChannel.getPic())) {
            Glide.with(mContext).load(Integer.valueOf(liveChannel.getFrontCover()))
                    .placeholder(mContext.getResources().getDrawable(R.drawable.image_holder))
                    .into(holder.mIvFrontCover);
        } else {
            holder.mIvFrontCover.setImageResource(liveChannel.getFrontCover());
        }

        holder.mTvLiveChannelName.setText(liveChannel.getChannelName());
        // The count follows the "人气" (popularity) prefix with no separator, so an amount of 1200
        // shows as "人气1200".
        holder.mTvAudienceAmount.setText("人气" + liveChannel.getAudienceAmount());
        holder.tv_name.setText(liveChannel.getZhuboName());

        //打开直播频道
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the tapped view rather than a position or a channel, and it is
                // called without a null check.
                mListener.onFrontCover(v);
            }
        });
        holder.mIvFrontCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFrontCover(v);
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count is the current size of the caller's list.
        return mDataSet.size();
    }

    /**
     * Package-private fields let the ViewBinder assign them; ButterKnife.bind in the constructor
     * fills all four.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_front_cover)
        ImageView mIvFrontCover;
        @Bind(R.id.tv_live_channel_name)
        TextView mTvLiveChannelName;
        @Bind(R.id.tv_audience_amount)
        TextView mTvAudienceAmount;
        @Bind(R.id.tv_name)
        TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A single callback serves both clickable parts of a row, the name text and the cover image.
     */
    public interface IViewHolderClicks {
        void onFrontCover(View view);
    }
}
