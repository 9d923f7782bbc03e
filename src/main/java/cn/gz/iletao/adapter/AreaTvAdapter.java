/*
 * Feeds area TV results to an AdapterView, one row per entry, showing a cover image loaded through
 * Universal Image Loader plus follow and play counts. Rows are recycled through a ViewHolder kept
 * in each view's tag, so the three child lookups run only when a row is first inflated.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.bean.action.AreaTvBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AreaTvAdapter extends BaseAdapter {
    Context mContext;
    List<AreaTvBean.DataBean.ResultsBean> resultsBeen;
    ImageLoader imageLoader= ImageLoader.getInstance();
    /**
     * Keeps decoded images in memory and shows the failed_image drawable both when loading fails
     * and when the URL is empty.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .showImageOnFail(R.drawable.failed_image)
            .showImageForEmptyUri(R.drawable.failed_image)
            .build();

    public AreaTvAdapter(Context context, List<AreaTvBean.DataBean.ResultsBean> results) {
        mContext = context;
        // The list is kept by reference, so later changes to it reach the rows once the adapter is
        // notified.
        resultsBeen = results;
    }

    @Override
    public int getCount() {
        return resultsBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return resultsBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_action_center_lemei_live, null);
            viewHolder = new ViewHolder();
            viewHolder.ivActionCenterLeMeiLive = (ImageView) convertView.findViewById(R.id.iv_action_center_leMei_live);
            viewHolder.tvLeMeiLivePlayNum = (TextView) convertView.findViewById(R.id.tv_leMei_live_play_num);
            viewHolder.tvLeMeiLiveHotNum = (TextView) convertView.findViewById(R.id.tv_leMei_live_hot_num);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AreaTvBean.DataBean.ResultsBean resultsBean = resultsBeen.get(position);
        imageLoader.displayImage(resultsBean.getImgUrl(),viewHolder.ivActionCenterLeMeiLive,options);
        // Appending an empty string turns each number into text; passing a bare int to setText
        // would be read as a string resource id. The hot-count view shows the follow number and
        // the play-count view shows times.
        viewHolder.tvLeMeiLiveHotNum.setText(resultsBean.getFollowNum()+"");
        viewHolder.tvLeMeiLivePlayNum.setText(resultsBean.getTimes()+"");
        return convertView;
    }
    class ViewHolder{
        ImageView ivActionCenterLeMeiLive;
        TextView tvLeMeiLivePlayNum;
        TextView tvLeMeiLiveHotNum;
    }
}
