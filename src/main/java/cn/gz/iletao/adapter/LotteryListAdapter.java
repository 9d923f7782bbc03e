/*
 * Builds each grid cell in code instead of inflating a layout: a centred TextView with padding and
 * a rounded, stroked white frame, showing the lottery number of its item. A cell is reused when
 * the grid hands back a TextView, and then only its text is rebound, because the styling is the
 * same for every cell.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gz.iletao.bean.action.LotteryListBean;

import java.util.List;

/**
 * Grid cells of the user's lottery numbers for the current draw (ui.action.QueryPrizeActivity):
 * each cell shows one number in a rounded frame. A null list (the server sent only a message)
 * shows an empty grid.
 */
public class LotteryListAdapter extends BaseAdapter {

    private static final int FRAME_COLOR = 0xFFFF7F24;

    private final Context mContext;
    private final List<LotteryListBean.DataBean> mList;

    public LotteryListAdapter(Context context, List<LotteryListBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public LotteryListBean.DataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        // An instanceof test rather than a null check, so any recycled view that is not one of
        // these cells is replaced by a fresh cell.
        if (convertView instanceof TextView) {
            cell = (TextView) convertView;
        } else {
            cell = new TextView(mContext);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cell.setTextColor(FRAME_COLOR);
            int padding = dp(10);
            cell.setPadding(padding, padding, padding, padding);
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(dp(4));
            // Math.max keeps the stroke visible on low-density screens: at density 0.75, dp(1)
            // truncates 0.75 to 0, and the stroke becomes 1px.
            frame.setStroke(Math.max(1, dp(1)), FRAME_COLOR);
            frame.setColor(0xFFFFFFFF);
            cell.setBackgroundDrawable(frame);
            // AbsListView layout params are used because the parent grid is an AbsListView;
            // MATCH_PARENT fills the column width.
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        cell.setText(getItem(position).getLotteryNumber());
        return cell;
    }

    /**
     * Converts dp to px and truncates the result; for example, 10dp at density 1.5 gives 15px, and
     * 4dp at density 0.75 gives 3px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
