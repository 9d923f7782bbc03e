/*
 * Lists live-room chat comments, one row per Comment, with the nickname, the content and the time.
 * The list can be swapped through bind, which redraws every row. Gift messages are colored with
 * COLOR_GIFT, and all other messages are black.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.model.Comment;

import java.util.List;

/**
 * Description:直播间聊天列表Adapter
 */
public class EnjoyLiveDetailRecyclerViewAdapter
        extends RecyclerView.Adapter<EnjoyLiveDetailRecyclerViewAdapter.ViewHolder> {
    private List<Comment> mDataSet;
    private Context mContext;
    /**
     * Resolved once in the constructor from deep_orange_600, so each bind reuses the int instead
     * of reading resources.
     */
    private int COLOR_GIFT ;

    public EnjoyLiveDetailRecyclerViewAdapter(Context context, List<Comment> dataSet) {
        mDataSet = dataSet;
        mContext = context;
        COLOR_GIFT=mContext.getResources().getColor(R.color.deep_orange_600);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_enjoy_live_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment message = mDataSet.get(position);

        holder.mTvNickName.setText(message.getUser_name());
        holder.mTvContent.setText(message.getComment_content());
        holder.mTvTime.setText(message.getAdd_time());

        //礼物着色
        if (message.getComment_content().contains("赠送给主播")) {
            // Any comment whose content contains "赠送给主播" (a gift to the host) gets the gift color.
            holder.mTvContent.setTextColor(COLOR_GIFT);
        }else {
            // The color has to be reset to black here because recycled holders keep their last
            // text color, so a row that once showed a gift would otherwise stay orange.
            holder.mTvContent.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * A null list is ignored and the current one kept; otherwise the reference is replaced and
     * notifyDataSetChanged rebinds every visible row.
     */
    public void bind(List<Comment> datas) {
        if (datas != null) {
            mDataSet = datas;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_nick_name)
        TextView mTvNickName;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_time)
        TextView mTvTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
