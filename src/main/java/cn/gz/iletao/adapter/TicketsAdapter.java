/*
 * Shows a grid or list of GetLiveListResp.Device entries with a cover image, name, user name and a
 * count shown beside a clicks icon. It fills the item hooks of BaseLoadMoreRecyclerAdapter and
 * reads items through its getItem. Tapping a cover passes a device to the listener, which must be
 * set before any tap, because the handler calls it without a null check.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.net.entity.response.GetLiveListResp;
import cn.gz.iletao.view.ShadowImageView;
import cn.gz.iletao.view.TextImageView;

import com.squareup.picasso.Picasso;

public class TicketsAdapter extends
        BaseLoadMoreRecyclerAdapter<GetLiveListResp.Device, TicketsAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Activity mActivity;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  TicketsAdapter(Activity activity) {
        mActivity=activity;
    }


    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_live_list_item,
                parent, false);
        return new ViewHolder(view);

    }


    @Override
    public void onBindItemViewHolder(ViewHolder viewHolder, final int position) {

        // The entity is read once here to fill the texts and the cover.
        final GetLiveListResp.Device entity = getItem(position);

        viewHolder.mImageViewCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem runs again when the cover is tapped. The reported device is whatever
                // sits at the bound position at tap time.
                onItemClickListener.onItemClick(getItem(position));
            }
        });

        // The count is shown after a leading space and the ic_clicks drawable, through the
        // TextImageView call.
        viewHolder.mTextViewLikesCount.setTextImageStart(18, R.drawable.ic_clicks, " " + entity.getShow_num());
        viewHolder.mTextViewRecommendCaption.setText(entity.getName());
        viewHolder.mTextViewUser.setText(entity.getUser_name());
        // Picasso tags the request with the Activity, so requests can be paused or cancelled for
        // that Activity as a group through Picasso's tag calls.
        Picasso.with(mActivity).load(Uri.parse(entity.getFullpic())).tag(mActivity).into(viewHolder.mImageViewCover);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ShadowImageView mImageViewCover;
        public final TextImageView mTextViewLikesCount;
        public final TextView mTextViewRecommendCaption;
        public final TextView mTextViewUser;

        public ViewHolder(View view) {
            super(view);
            mImageViewCover = (ShadowImageView) view.findViewById(R.id.imageview_cover_pic);
            mTextViewLikesCount = (TextImageView) view.findViewById(R.id.textView_likes_count);
            mTextViewRecommendCaption = (TextView) view.findViewById(R.id.textView_recommend_caption);
            mTextViewUser = (TextView) view.findViewById(R.id.textview_recommend_username);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(GetLiveListResp.Device device);
    }
}
