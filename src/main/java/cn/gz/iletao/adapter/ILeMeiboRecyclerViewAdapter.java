/*
 * Shows a list of ItemCard entries as cards, each with an icon, a title and a background colour
 * taken from resource ids on the item. The row is inflated from item_recycler_view_meibo and wired
 * through ButterKnife in the holder's constructor. onBindViewHolder fills it from the list entry
 * at that position, and a tap on the card is passed, with that position, to the IViewHolderClicks
 * given at construction.
 */
package cn.gz.iletao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.model.ItemCard;

import java.util.List;

/**
 * @description: 适配器
 */
public class ILeMeiboRecyclerViewAdapter extends RecyclerView.Adapter<ILeMeiboRecyclerViewAdapter.ViewHolder>{

    /**
     * The list is held by reference, not copied, and getItemCount reads its size on each call, so
     * later changes need the usual adapter notify calls before they show.
     */
    private List<ItemCard> mDataSet;

    private Context mContext;

    private IViewHolderClicks mListener;

    public ILeMeiboRecyclerViewAdapter(Context context, List<ItemCard> list, IViewHolderClicks listener) {
        mDataSet = list;
        mContext = context;
        mListener = listener;
    }

    public interface IViewHolderClicks{
        void onCardClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.card_view)
        CardView mCardView;

        @Bind(R.id.item_image)
        ImageView mItemImage;

        @Bind(R.id.item_title)
        TextView mItemTitle;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_view_meibo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ItemCard itemCard = mDataSet.get(position);
        // getIconRes and getColorRes are resource ids, so they are resolved against the context's
        // resources at bind time rather than stored as a drawable or colour on the item.
        Drawable drawable = mContext.getResources().getDrawable(itemCard.getIconRes());
        holder.mItemTitle.setText(itemCard.getItemTitle());
        holder.mItemImage.setImageDrawable(drawable);
        holder.mCardView.setCardBackgroundColor(mContext.getResources().getColor(itemCard.getColorRes()));

        holder.mCardView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        mListener.onCardClick(v, position);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
