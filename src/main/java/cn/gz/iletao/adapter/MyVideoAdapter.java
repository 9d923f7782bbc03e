/*
 * Lists the user's uploaded shows with thumbnail, name, view count, review status and a delete
 * button. It fills the item hooks of BaseLoadMoreRecyclerAdapter, and the holder's bind builds
 * each row from one model. Image paths are made absolute by putting the server base in front.
 * Pressing a row's delete button passes that row's model and position to the listener.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.model.LxShowListModel;

import com.bumptech.glide.Glide;

public class MyVideoAdapter extends
        BaseLoadMoreRecyclerAdapter<LxShowListModel, MyVideoAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Activity mActivity;

    /**
     * Must be set before a delete button is pressed, because the click handler calls it without a
     * null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  MyVideoAdapter(Activity activity) {
        mActivity=activity;
    }


    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view_my_video,
                parent, false);
        return new ViewHolder(view);

    }


    @Override
    public void onBindItemViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView img;
        public final TextView name;
        public final LinearLayout parent;
        public final TextView liked;
        public final TextView state;
        public final Button deleteBtn;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_recycler_view_img);
            name = (TextView) view.findViewById(R.id.item_recycler_view_name);
            liked = (TextView) view.findViewById(R.id.item_recycler_view_liked);
            state = (TextView) view.findViewById(R.id.item_recycler_view_state);
            deleteBtn = (Button) view.findViewById(R.id.item_recycler_view_delete_btn);
            parent = (LinearLayout) view.findViewById(R.id.item_recycler_view_parent);
        }

        void bind(final LxShowListModel model,   final int position) {
            String path="";
            // Type 1 uses getPic() and other types use getUrladd(). Both are joined to
            // BuildConfig.SERVER with "/", so a relative "a/b.jpg" becomes SERVER + "/a/b.jpg".
            if(model.getType_id()==1){
                path=BuildConfig.SERVER + "/"+model.getPic();
            }else{
                path=BuildConfig.SERVER + "/"+model.getUrladd();
            }

            // The load is tied to the Activity's lifecycle. The error placeholder depends on the
            // type, the same way as the path.
            Glide.with((Activity) mActivity)
                    .load(Uri.parse(path))
                    .error(model.getType_id()==1?R.drawable.bg_video_default:R.drawable.page_icon_empty)
                    .into(img);

            name.setText(model.getShow_name());
            liked.setText(model.getView_count());
            // Status 0 shows "未审核" and 1 shows "审核通过". Any other value, including negatives, shows
            // "审核未通过".
            state.setText(model.getShow_status()==0?"未审核":(model.getShow_status()==1?"审核通过":"审核未通过"));
            // The listener is set again on each bind, so a recycled row reports its current model
            // and position.
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(model,position);
                }
            });

            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(LxShowListModel model,  int postion);
    }
}
