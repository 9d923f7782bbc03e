package cn.gz.iletao.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.gz.iletao.R;

import java.util.List;

/**
 * Grid of poster images for the Enjoy-Video tabs (series, movie, variety, sports); each fragment
 * passes its own list of posters.
 */
public class EnjoyVieoSeriesRecyclerViewAdapter
        extends RecyclerView.Adapter<EnjoyVieoSeriesRecyclerViewAdapter.ViewHolder> {

    private final Activity mActivity;
    /** Kept by reference; changes show after a notify call. */
    private final List<Drawable> mDrawables;

    public EnjoyVieoSeriesRecyclerViewAdapter(Activity activity, List<Drawable> drawables) {
        mActivity = activity;
        mDrawables = drawables;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mCover;

        public ViewHolder(View view) {
            super(view);
            mCover = (ImageView) view.findViewById(R.id.enjoy_video_series_cover);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.recycler_item_enjoy_video_series, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only reached with a non-null list, since getItemCount is 0 for null. A null entry skips
        // the copy below.
        Drawable drawable = mDrawables.get(position);
        // A recycled row may show the same poster as another row; each ImageView gets its own
        // Drawable instance so their bounds do not fight.
        Drawable.ConstantState state = drawable == null ? null : drawable.getConstantState();
        // A Drawable without a ConstantState, or a null entry, is set as it is. Null clears the
        // cover.
        holder.mCover.setImageDrawable(state != null ? state.newDrawable(mActivity.getResources()) : drawable);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid; the list is never replaced, only read.
        return mDrawables == null ? 0 : mDrawables.size();
    }
}
