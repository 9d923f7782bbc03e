/*
 * Feeds a ListView with Win records. The caller hands in a list and a layout type through setData,
 * and getCount reports the list's size, or zero when the list is null. getView inflates one of two
 * row layouts, caches its five TextViews in a ViewHolder kept as the row's tag, and fills them
 * from the Win at that position. The type is read only when a row is first inflated, so a recycled
 * row keeps the layout it was built with even if setData later changes the type.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.net.Win;
import cn.gz.iletao.utils.DateUtil;

import java.util.ArrayList;

public class WinningRecordAdapterHz extends BaseAdapter{

    private Context mContext;
    /**
     * Layout selector read in getView: 1 picks the discount-ticket row, and any other value picks
     * the second winning-record row.
     */
    private int mType =1;
    private ArrayList<Win> mlist=new ArrayList<Win>();

    public WinningRecordAdapterHz(Context context){
        this.mContext=context;
    }

    /**
     * Stores the caller's list reference as given and does not call notifyDataSetChanged, so the
     * caller has to bind or notify the adapter afterwards for rows to refresh.
     */
    public void setData(ArrayList<Win> list,int type){
        this.mlist=list;
        this.mType=type;
    }

    public ArrayList<Win> getList() {
        return mlist;
    }

    @Override
    public int getCount() {
        return getData();
    }

    /**
     * Null-safe size used by getCount: a null list yields zero rows instead of throwing.
     */
    public int getData(){
        return mlist == null?0:mlist.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Only a fresh row pays for inflation and findViewById; a recycled row gets its holder
        // back from the tag set below.
        if(convertView == null){
            if(mType == 1){
                convertView = View.inflate(mContext, R.layout.item_recycler_view_discount_ticket, null);
            }else{
                convertView = View.inflate(mContext, R.layout.item_recycler_view_winning_record2, null);
            }
            mHolder = new ViewHolder();
            mHolder.tv_awarding_end_time = (TextView)convertView.findViewById(R.id.prize_awarding_end_time);//领奖时间
            mHolder.tv_prize_name = (TextView)convertView.findViewById(R.id.tv_prize_name);       //奖品名称
            mHolder.tv_game_name = (TextView)convertView.findViewById(R.id.tv_game_name);        //游戏名称
            mHolder.tv_win_time = (TextView)convertView.findViewById(R.id.prize_win_time);                 //中奖时间
            mHolder.tv_store_name = (TextView)convertView.findViewById(R.id.tv_store_name);      //商店名称
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder)convertView.getTag();
        }
        // Start and end times both go through DateUtil.getdateTime and are joined into one
        // sentence asking the user to redeem at the store between them, while the win time further
        // down is shown raw with only a prefix.
        String endTime = DateUtil.getdateTime(mlist.get(position).get_awarding_end_time());
        String startTime = DateUtil.getdateTime(mlist.get(position).get_awarding_start_time());
        mHolder.tv_awarding_end_time.setText("请于" + startTime + "～" +  endTime +"去对应商家处兑奖");
        mHolder.tv_game_name.setText(mlist.get(position).get_game_name());
        mHolder.tv_prize_name.setText(mlist.get(position).get_prize_name());
        mHolder.tv_win_time.setText("中奖时间" + mlist.get(position).get_win_time());
        mHolder.tv_store_name.setText(mlist.get(position).get_store_name());
        return convertView;
    }

}
