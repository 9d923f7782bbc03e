/*
 * Feeds a RecyclerView with comment rows. onCreateViewHolder inflates one row layout, and
 * onBindViewHolder passes the comment at that position to the holder, which loads the avatar and
 * sets the time, nickname and rating. The adapter keeps the caller's list by reference. addItem
 * and removeItem change that list in place and then notify the view, and bind replaces it with a
 * new list.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.model.Comment;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VideoDetailCommentsRecyclerViewAdapter extends RecyclerView.Adapter<VideoDetailCommentsRecyclerViewAdapter.ViewHolder> {
    private List<Comment> mComments;
    private Context mContext;
    /**
     * Fallback avatars picked by position modulo 8, so position 10 uses index 2, which is
     * comment3.
     */
    private int [] drawableIds = {R.drawable.comment1,R.drawable.comment2,R.drawable.comment3,
            R.drawable.comment4,R.drawable.comment5,R.drawable.comment6,R.drawable.comment7,R.drawable.comment8};


    public VideoDetailCommentsRecyclerViewAdapter(Context context, List<Comment> comments) {
        mContext = context;
        mComments = comments;
    }

    @Override
    public VideoDetailCommentsRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_video_detail_comments, parent, false);
        return new VideoDetailCommentsRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoDetailCommentsRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.bind(mComments.get(position),position);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows instead of failing on size().
        return (null == mComments ? 0 : mComments.size());
    }

    /**
     * Inserts at the given index and notifies only that slot, so the view animates just the new
     * row. The position must lie between 0 and the current size.
     */
    public void addItem(Comment data,int position) {
        mComments.add(position,data);
        notifyItemInserted(position);
    }

    /**
     * Appends at the end but redraws the whole list instead of a single slot.
     */
    public void addItem(Comment data) {
        mComments.add(data);
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and the current list stays in place.
     */
    public void bind(List<Comment> datas)
    {
        if (datas != null) {
            mComments = datas;
            notifyDataSetChanged();
        }
    }
    /**
     * Finds the comment by equals through indexOf, removes that index, and reports the removal at
     * that same position.
     */
    public void removeItem(Comment data) {
        int position = mComments.indexOf(data);
        mComments.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.circle_image_view)
        CircleImageView icon;
        @Bind(R.id.tv_time)
        TextView time;
        @Bind(R.id.tv_nick_name)
        TextView nickname;
        @Bind(R.id.item)
        RatingBar valuate;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Inside this method, pos only selects the fallback avatar. For example, pos 8 wraps back
         * to comment1.
         */
        public void bind(Comment comment,int pos)
        {
            // fall back to one of eight placeholder avatars, cycling by position
            Picasso.with(mContext).load( comment.getHead_portrait()).error(drawableIds[pos%8]).into(icon);
            time.setText(comment.getAdd_time());
            nickname.setText(comment.getUser_name());
            valuate.setRating(comment.getComment_point());
        }
    }
}
