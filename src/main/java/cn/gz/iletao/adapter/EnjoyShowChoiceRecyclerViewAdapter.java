/*
 * Shows a fixed row of five bundled cover images in a RecyclerView, and a tap on any of them opens
 * the same show-detail screen. onCreateViewHolder inflates the row layout, and the ViewHolder
 * finds the clickable item and its cover once. onBindViewHolder then only sets the image for the
 * position and attaches a click listener. The item count is the length of COVERS, so every
 * position given to onBindViewHolder indexes within the array.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.EnjoyShowVideoDetailActivity;

/**
 * 享秀-精选: list of selected show covers. Like the other Enjoy-Show lists of this screen family
 * (ILeyaoTvFragment, EnjoySpecialFragment), the covers are the show images bundled with the app;
 * tapping one opens the show detail screen.
 */
public class EnjoyShowChoiceRecyclerViewAdapter
        extends RecyclerView.Adapter<EnjoyShowChoiceRecyclerViewAdapter.ViewHolder> {

    /** The bundled show covers, in display order. */
    private static final int[] COVERS = {
            R.drawable.image_ileyao_tv04,
            R.drawable.image_ileyao_tv05,
            R.drawable.image_ileyao_tv06,
            R.drawable.image_ileyao_tv07,
            R.drawable.image_ileyao_tv08
    };

    /**
     * The host activity serves both as the Intent's source context and as the caller of
     * startActivity.
     */
    private final Activity mActivity;

    public EnjoyShowChoiceRecyclerViewAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * The holder finds the clickable row area and the image inside it once, so binding a recycled
     * row does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View mItem;
        final ImageView mCover;

        public ViewHolder(View view) {
            super(view);
            mItem = view.findViewById(R.id.enjoy_show_choice_item);
            mCover = (ImageView) view.findViewById(R.id.enjoy_show_choice_cover);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_enjoy_show_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mCover.setImageResource(COVERS[position]);
        // The listener is set again on every bind, but it captures no position and sends no
        // extras, so a recycled holder opens the same screen whichever cover it shows.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, EnjoyShowVideoDetailActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return COVERS.length;
    }
}
