/*
 * Binds comment rows for a ListView with the view-holder pattern. A row layout is inflated only
 * when no recycled view is given; its four child views are then looked up once and stored in the
 * row's tag, and later binds reuse them. Each bind sets the nickname, time and text, and asks
 * Glide to load the avatar URL into the image view, using the default avatar both while loading
 * and on error.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.bean.action.CommentListBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Comment rows of an area TV video (fragment.CommentPageFragment): avatar, nickname, time and the
 * comment text. The list is kept by reference, so the fragment appends pages or inserts a new
 * comment at the top and then calls notifyDataSetChanged.
 */
public class VideoCommentAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CommentListBean.DataBean.ResultsBean> mList;

    public VideoCommentAdapter(Context context, List<CommentListBean.DataBean.ResultsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CommentListBean.DataBean.ResultsBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Any non-null convertView is taken to carry a ViewHolder tag, which holds because this
        // adapter creates every row the list recycles.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_comment, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.video_comment_avatar);
            holder.nickName = (TextView) convertView.findViewById(R.id.video_comment_nickname);
            holder.time = (TextView) convertView.findViewById(R.id.video_comment_time);
            holder.msg = (TextView) convertView.findViewById(R.id.video_comment_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentListBean.DataBean.ResultsBean bean = getItem(position);
        holder.nickName.setText(bean.getNickName());
        holder.time.setText(bean.getMsgTime());
        holder.msg.setText(bean.getMsg());
        // Loading into a recycled ImageView makes Glide clear the earlier request on that view, so
        // a row that scrolls past quickly does not end up with another comment's avatar.
        Glide.with(mContext).load(bean.getBuyerImgUrl())
                .placeholder(R.drawable.avatar).error(R.drawable.avatar)
                .into(holder.avatar);
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView nickName;
        TextView time;
        TextView msg;
    }
}
