/*
 * Shows the user's shows as rows with a thumbnail and a name. It plugs item hooks into
 * BaseLoadMoreRecyclerAdapter, which supplies getItem. Each bind picks the image path and error
 * placeholder from the model's type_id. A tap on the whole row passes the model and position to
 * the listener.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.model.LxShowListModel;

import com.bumptech.glide.Glide;

public class MyPicAdapter extends
        BaseLoadMoreRecyclerAdapter<LxShowListModel, MyPicAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Activity mActivity;

    /**
     * Must be set before any row is tapped, because the click handler calls the listener without a
     * null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  MyPicAdapter(Activity activity) {
        mActivity=activity;
    }


    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view_my_pic,
                parent, false);
        return new ViewHolder(view);

    }


    @Override
    public void onBindItemViewHolder(ViewHolder viewHolder, int position) {
        // Binding happens in the holder, which builds all row content from one model.
        viewHolder.bind(getItem(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView img;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_recycler_view_img);
            name = (TextView) view.findViewById(R.id.item_recycler_view_name);
        }

        void bind(final LxShowListModel model,   final int position) {
            // Type 1 loads getPic() and every other type loads getUrladd(), used as given with no
            // server prefix.
            String path="";
            if(model.getType_id()==1){
                path=model.getPic();
            }else{
                path=model.getUrladd();
            }

            // Glide ties the load to the Activity's lifecycle. A failed load shows
            // bg_video_default for type 1 and page_icon_empty otherwise.
            Glide.with((Activity) mActivity)
                    .load(Uri.parse(path))
                    .error(model.getType_id()==1?R.drawable.bg_video_default:R.drawable.page_icon_empty)
                    .into(img);

            name.setText(model.getShow_name());
            // The listener is replaced on every bind, so a recycled row reports the model and
            // position it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(model, position);
                }
            });

        }
    }

    /**
     * Told when a picture is tapped (MyPicFragment then offers to delete it).
     */
    public interface OnItemClickListener {
        public void onItemClick(LxShowListModel model,  int postion);
    }
}
