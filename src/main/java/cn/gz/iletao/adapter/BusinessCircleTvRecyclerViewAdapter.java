/*
 * Shows banners in a RecyclerView, loading each cover with Glide and opening another screen when
 * an item is tapped. The banner's url_page_type picks the target activity, and every launched
 * intent carries the banner's url_page_id. Types 1 and 2 open the same video screen and are told
 * apart by a type_id extra. Type 0 and any type without a case launch nothing.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.BusinessVideoDetailActivity;
import cn.gz.iletao.activity.EnjoyLiveDetailActivity;
import cn.gz.iletao.activity.EnjoyShowVideoDetailActivity;
import cn.gz.iletao.activity.WebActivity;
import cn.gz.iletao.activity.WheelGameActivity;
import cn.gz.iletao.net.entity.Banner;

import com.bumptech.glide.Glide;

import java.util.List;

public class BusinessCircleTvRecyclerViewAdapter extends RecyclerView.Adapter<BusinessCircleTvRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference; each bind and each click reads it afresh.
     */
    private List<Banner> mDataSet;
    private Context mContext;

    public BusinessCircleTvRecyclerViewAdapter(Context context, List<Banner> dataSet) {
        mDataSet = dataSet;
        mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_cover)
        ImageView mItemCover;
        @Bind(R.id.item_layout)
        RelativeLayout mItemLayout;

        public ViewHolder(View view) {
            super(view);

            // Binding in the constructor means each holder looks up its views once, not on every
            // bind.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets RecyclerView layout
        // params while RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_ileyaotv, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        //用 Glide 加载封面图
        Glide.with(mContext).load(mDataSet.get(position).getFullpic()).into(holder.mItemCover);

        // A new listener replaces the old one on each bind; it reads the banner at the position
        // captured at bind time, not at click time.
        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = null;

                // Example: a banner of type 4 builds a WheelGameActivity intent that then gets
                // url_page_id added below, while type 0 returns before any intent exists.
                switch (mDataSet.get(position).getUrl_page_type()) {
                    case 1: //1是视频详情页
                        intent = new Intent(mContext, EnjoyShowVideoDetailActivity.class);
                        intent.putExtra("type_id", 1);
                        break;

                    case 2://2是直播详情页
                        intent = new Intent(mContext, EnjoyShowVideoDetailActivity.class);
                        intent.putExtra("type_id", 2);
                        break;

                    case 3://3.广告跳转直播室页

                        intent = new Intent(mContext, EnjoyLiveDetailActivity.class);

                        break;

                    case 4://4.广告跳转转盘游戏页

                        intent = new Intent(mContext, WheelGameActivity.class);

                        break;

                    case 5://5.跳转H5页

                        intent = new Intent(mContext, WebActivity.class);

                        break;

                    case 6://商圈点击广告跳转到商圈视频详情页
                        intent = new Intent(mContext, BusinessVideoDetailActivity.class);
                        
                        break;

                    case 0://0不跳转
                        return;

                    default:
                        break;
                }

                // Stays null when no case matched, for example type 7, so such banners do nothing
                // on tap.
                if (intent != null) {
                    intent.putExtra("url_page_id", mDataSet.get(position).getUrl_page_id());
                    mContext.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
