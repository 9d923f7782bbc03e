/*
 * Shows business areas as one RecyclerView list made of two sections: first the usual areas, then
 * the more areas. Positions run through the first list and then continue into the second. The
 * first row of each section shows a section header. Tapping a row's image reports the view and
 * position to the IViewHolderClicks given at construction. The adapter reads both lists directly
 * and never copies them.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.graphics.Color;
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
import cn.gz.iletao.bean.action.MyAreasListBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyAreaRecyclerViewAdapter extends RecyclerView.Adapter<MyAreaRecyclerViewAdapter.ViewHolder> {

    ArrayList<MyAreasListBean.DataBean> usuallyAreas;
    ArrayList<MyAreasListBean.DataBean> moreAreas;
    private Context mContext;
    /**
     * A scratch field overwritten on every bind. It holds only the bean of the row being bound.
     */
    private MyAreasListBean.DataBean dataBean;
    private IViewHolderClicks mListener;

    public MyAreaRecyclerViewAdapter(Context context, ArrayList<MyAreasListBean.DataBean> usuallyAreas, ArrayList<MyAreasListBean.DataBean> moreAreas, IViewHolderClicks mListener) {
        this.usuallyAreas = usuallyAreas;
        this.moreAreas = moreAreas;
        this.mContext = context;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false applies the RecyclerView's layout params without
        // attaching the row yet.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_areas, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every usual area reaches this branch; the remaining positions index moreAreas.
        if (position < usuallyAreas.size()) {
            dataBean = usuallyAreas.get(position);
            // Only position 0 shows the "常逛的商圈" header. Other rows in this section hide it.
            holder.mClass.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.mClassName.setText("常逛的商圈");
        } else {
            // The offset maps positions past the first section into moreAreas. With 3 usual areas,
            // position 4 reads moreAreas.get(1).
            dataBean = moreAreas.get(position - usuallyAreas.size());
            // The first row after the usual areas (position 3 when there are 3) carries the "更多商圈"
            // header, with text and divider views recoloured.
            if (position == usuallyAreas.size()) {
                holder.mClass.setVisibility(View.VISIBLE);
                holder.mClassName.setText("更多商圈");
                holder.mClassName.setTextColor(Color.parseColor("#70806440"));
                holder.itemMyAreaView1.setBackgroundColor(Color.parseColor("#70806440"));
                holder.itemMyAreaView2.setBackgroundColor(Color.parseColor("#70806440"));
            } else {
                holder.mClass.setVisibility(View.GONE);
            }
        }
        // The click listener is set on every bind, so a recycled holder reports its current position.
        holder.imageViewArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(v,position);
            }
        });
        holder.areaNameCenter.setText(dataBean.getDistrictName());
        // ImageLoader loads the image asynchronously into the ImageView. The library must be
        // configured before getInstance().displayImage is used.
        ImageLoader.getInstance().displayImage(dataBean.getViewDistrictImgURL(), holder.imageViewArea);
    }

    @Override
    public int getItemCount() {
        // The row count is the total of both sections, so neither list may be null.
        return usuallyAreas.size() + moreAreas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_iv_my_area) ImageView imageViewArea;
        @Bind(R.id.tv_area_name_center) TextView areaNameCenter;
        @Bind(R.id.item_my_area_view1) View itemMyAreaView1;
        @Bind(R.id.item_my_area_view2) View itemMyAreaView2;
        @Bind(R.id.rl_my_area_class) RelativeLayout mClass;
        @Bind(R.id.tv_class_name) TextView mClassName;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface IViewHolderClicks {
        void onItemClick(View view, int position);

    }
}
