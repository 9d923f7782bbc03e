/*
 * Shows live streams as cards with a cover picture loaded by Picasso, a view count, a name and a
 * user name. It plugs into BaseLoadMoreRecyclerAdapter by supplying onCreateItemViewHolder and
 * onBindItemViewHolder, taking each Device from getItem. A tap on the cover hands that Device to
 * the OnItemClickListener set through setOnItemClickListener, which must be set before any cover
 * is tapped.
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

public class LivesAdapter extends BaseLoadMoreRecyclerAdapter<GetLiveListResp.Device, LivesAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    /**
     * Used as the Picasso context and as the request tag, so loads for this list can be paused or
     * cancelled per activity through Picasso's tag calls.
     */
    private Activity mActivity;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LivesAdapter(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_live_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position) {
        final GetLiveListResp.Device entity = getItem(position);
        holder.mImageViewCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Device is fetched again by position when the tap happens, not taken from the
                // entity bound above.
                onItemClickListener.onItemClick(getItem(position));
            }
        });

        // The count is shown with a leading space after the ic_clicks drawable, and 18 is passed
        // to TextImageView as given.
        holder.mTextViewLikesCount.setTextImageStart(18, R.drawable.ic_clicks, " " + entity.getShow_num());
        holder.mTextViewRecommendCaption.setText(entity.getName());
        holder.mTextViewUser.setText(entity.getUser_name());

        // getFullpic is parsed as a URI and loaded asynchronously into the cover view.
        Picasso.with(mActivity)
                .load(Uri.parse(entity.getFullpic()))
                .tag(mActivity)
                .into(holder.mImageViewCover);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTextViewRecommendCaption;
        public final TextView mTextViewUser;
        public final ShadowImageView mImageViewCover;
        public final TextImageView mTextViewLikesCount;

        public ViewHolder(View view) {
            super(view);
            mImageViewCover = (ShadowImageView) view.findViewById(R.id.imageview_cover_pic);
            mTextViewLikesCount = (TextImageView) view.findViewById(R.id.textView_likes_count);
            mTextViewRecommendCaption = (TextView) view.findViewById(R.id.textView_recommend_caption);
            mTextViewUser= (TextView) view.findViewById(R.id.textview_recommend_username);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(GetLiveListResp.Device entity);
    }
}
