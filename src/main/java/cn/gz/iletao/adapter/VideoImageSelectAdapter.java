/*
 * Shows a strip of bitmap thumbnails. Tapping one scales it to 1.2, resets the others to 1.0 and
 * reports the tapped position to the hosting VideoPreviewActivity. Each bound holder is recorded
 * by position in a shared map, so a click handler can reach the other rows. A one-time flag
 * selects position 0 automatically on its first bind. The context must be a VideoPreviewActivity,
 * because the click handler casts it to that type.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.VideoPreviewActivity;

import java.util.HashMap;
import java.util.List;

public class VideoImageSelectAdapter extends RecyclerView.Adapter<VideoImageSelectAdapter.VideoISHolder>{


    private List<BitmapDrawable> mBitmaps;
    private Context mContext;

    /**
     * Maps each bound position to the holder bound there most recently. This code only adds or
     * overwrites entries.
     */
    private HashMap<Integer,VideoISHolder> maps = new HashMap<>();

    /**
     * Stays true until position 0 is first bound, so later rebinds of position 0 do not select it
     * again.
     */
    private boolean first = true;

    public VideoImageSelectAdapter(List<BitmapDrawable> mBitmaps, Context mContext) {
        this.mBitmaps = mBitmaps;
        this.mContext = mContext;
    }

    @Override
    public VideoISHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_is, parent, false);
        return new VideoISHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoISHolder holder, final int position) {
        // A null bitmap leaves the row as it is: no map entry, background or click listener is set
        // for it.
        if (mBitmaps.get(position)!=null) {
            System.out.println(position + "====");
            maps.put(position, holder);
            // setBackground exists from API 16 on, so older versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                holder.img.setBackground(mBitmaps.get(position));
            } else {
                holder.img.setBackgroundDrawable(mBitmaps.get(position));
            }
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // enlarge the selected image and reset every other one
                    holder.img.animate().scaleX(1.2f).scaleY(1.2f);
                    // Walks every stored position, so gaps in the bound positions are skipped.
                    for (int i : maps.keySet()) {
                        // Only rows other than the tapped one are reset, and each of them triggers
                        // the report of the tapped position. If the tapped row is the only stored
                        // entry, the activity is not told.
                        if (i != position) {
                            VideoISHolder holder = maps.get(i);
                            holder.img.setScaleX(1.0f);
                            holder.img.setScaleY(1.0f);
                            ((VideoPreviewActivity) mContext).setFMImagePostion(position);
                        }
                    }
                }
            });
            // select the first image once on initial display
            if (position == 0 && first) {
                // performClick runs the listener set just above, so position 0 is enlarged and
                // reported exactly as a real tap would do.
                holder.parent.performClick();
                first = false;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mBitmaps==null?0:mBitmaps.size();
    }

    /**
     * Holds the clickable frame and the image inside it, both looked up once for each inflated
     * row.
     */
    class VideoISHolder extends RecyclerView.ViewHolder {

        private FrameLayout parent;
        private ImageView img;

        public VideoISHolder(final View itemView) {
            super(itemView);
            parent = (FrameLayout) itemView.findViewById(R.id.item_video_is_parent);
            img = (ImageView) itemView.findViewById(R.id.item_video_is_img);
        }

    }
}
