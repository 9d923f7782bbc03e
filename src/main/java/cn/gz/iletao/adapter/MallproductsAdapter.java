/*
 * Shows mall products as cards with store name, product name, cover image, lowest price, a
 * price-derived integral value and total stock. onBindItemViewHolder works these out from the
 * entry's available products. It then wires the action button to report the product and its stock,
 * and the whole card to report the product sort id, both through the OnItemClickListener set by
 * setOnItemClickListener. The listener must be set before either is tapped.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.model.LxProductListModel;
import cn.gz.iletao.model.Product;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MallproductsAdapter extends BaseLoadMoreRecyclerAdapter<LxProductListModel, MallproductsAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;

    private Activity mActivity;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MallproductsAdapter(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_view_mall_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position) {
        final LxProductListModel entity = getItem(position);
        holder.tv_shopname.setText(entity.getStoreName());
        holder.tv_productname.setText(entity.getProductName());

        // Price and stock stay 0 when the entry has no available products, so such a product shows
        // ＄0.0 and 剩余0件.
        double price = 0;
        int productStock = 0;
        List<Product> avalibales = entity.getAvailableProducts();

        if (avalibales != null) {
            int avalibsize = avalibales.size();
            if (avalibsize > 0) {
                // Seeding with the first product's price lets the loop keep the minimum; sale
                // prices are strings parsed as doubles, so a non-numeric price throws
                // NumberFormatException.
                price = Double.valueOf(avalibales.get(0).getSalePrice());

            }
            // Stock is summed over every available product while the price drops to the lowest
            // one; for sale prices 12.5 and 9.9 with stocks 3 and 4, price becomes 9.9 and stock
            // 7.
            for (Product tmp : avalibales) {
                productStock += tmp.getProductStock();
                if (Double.valueOf(tmp.getSalePrice()) < price) {
                    price = Double.valueOf(tmp.getSalePrice());

                }
            }
        }
        // The integral is the price in cents, rounded: 9.9 gives 990, and because it is kept as a
        // double it prints as 990.0.
        double letaobi = Math.round(price * 100);     //乐淘币

        holder.tv_product_price.setText("＄" + price);
        holder.tv_product_integral.setText(letaobi + "");
        holder.tv_product_last.setText("剩余" + productStock + "件");

        // With no cover URL, any pending Picasso load for this view is cancelled and the image
        // cleared, so a recycled row neither keeps nor later receives the previous product's
        // picture.
        if (entity.getProductCover() != null) {
            Picasso.with(mActivity)
                    .load(Uri.parse(entity.getProductCover()))
                    .error(R.drawable.default_error)
                    .into(holder.iv_img);
        } else {
            Picasso.with(mActivity).cancelRequest(holder.iv_img);
            holder.iv_img.setImageDrawable(null);
        }
        // Copied into a final local so the anonymous listener can capture the stock summed for
        // this bind.
        final int finalProductStock = productStock;
        holder.bt_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is fetched again by position at click time, while the stock is the
                // value computed at bind.
                onItemClickListener.onItemClick(v, getItem(position), finalProductStock);
            }
        });

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onItemClickListener.onViewClick(getItem(position).getProductSortId());
            }
        });

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_img;
        public final TextView tv_shopname;
        public final TextView tv_productname;
        public final TextView tv_product_integral;
        public final TextView tv_product_price;
        public final TextView tv_product_last;
        public final BootstrapButton bt_do;
        public RelativeLayout parent;

        public ViewHolder(View view) {
            super(view);

            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
            tv_productname = (TextView) view.findViewById(R.id.tv_productname);
            tv_product_integral = (TextView) view.findViewById(R.id.tv_product_integral);
            tv_product_price = (TextView) view.findViewById(R.id.tv_product_price);
            tv_product_last = (TextView) view.findViewById(R.id.tv_product_last);
            bt_do = (BootstrapButton) view.findViewById(R.id.bt_do);
            parent = (RelativeLayout) view.findViewById(R.id.item_mall_shop_parent);
        }
    }

    public interface OnItemClickListener {
        void onViewClick(String productSortId);
        void onItemClick(View view, LxProductListModel entity, int productStock);
    }
}
