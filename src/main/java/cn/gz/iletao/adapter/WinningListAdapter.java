/*
 * Binds winner rows for a ListView with the view-holder pattern. The row layout is inflated only
 * when the list passes no recycled view, and its three text views are found once and kept in the
 * row's tag. Each later bind only sets the nickname, prize name and win time of the item at that
 * position. The count is zero when the list is null.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.bean.action.WinningListBean;

import java.util.List;

/**
 * Rows of the winners list (ui.action.MorePrizeActivity): winner, prize and time. The list is
 * kept by reference; the activity appends each loaded page and calls notifyDataSetChanged.
 */
public class WinningListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<WinningListBean.DataBean.ResultsBean> mList;

    public WinningListAdapter(Context context, List<WinningListBean.DataBean.ResultsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WinningListBean.DataBean.ResultsBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids; appending a page leaves the ids of the earlier rows unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused as it is, so every shown field must be set on each bind; a
        // field left unset would keep the previous winner's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_winning_list, parent, false);
            holder = new ViewHolder();
            holder.nickName = (TextView) convertView.findViewById(R.id.winning_list_nickname);
            holder.prize = (TextView) convertView.findViewById(R.id.winning_list_prize);
            holder.time = (TextView) convertView.findViewById(R.id.winning_list_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WinningListBean.DataBean.ResultsBean bean = getItem(position);
        holder.nickName.setText(bean.getNickName());
        holder.prize.setText(bean.getPrizeName());
        holder.time.setText(bean.getWinTime());
        return convertView;
    }

    private static class ViewHolder {
        TextView nickName;
        TextView prize;
        TextView time;
    }
}
