/*
 * Plain holder of five TextView references for a win-record row, with no code here that sets them.
 */
package cn.gz.iletao.adapter;

import android.widget.TextView;

class ViewHolder{
    public TextView tv_win_time;
    public TextView tv_prize_name;
    public TextView tv_game_name;
    public TextView tv_awarding_end_time;
    /**商家名称*/
    public TextView tv_store_name;
}
