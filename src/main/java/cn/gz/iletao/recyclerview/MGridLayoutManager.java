/*
 * Grid layout manager whose span sizes come from the given adapter's view types. View type 0 takes
 * one cell and Integer.MIN_VALUE takes all spanCount cells. With spanCount 3, the latter fills a
 * whole row while type-0 items sit three per row.
 */
package cn.gz.iletao.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import cn.gz.iletao.adapter.BaseLoadMoreRecyclerAdapter;

public class MGridLayoutManager extends GridLayoutManager {

    public MGridLayoutManager(Context context, int spanCount, final BaseLoadMoreRecyclerAdapter mAdapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mAdapter.getItemViewType(position);
                // footer spans the full row, normal items take a single cell
                switch (viewType) {
                    case 0:
                        return 1;
                    case Integer.MIN_VALUE:
                        return spanCount;
                    default:
                        return -1;
                }
            }
        });
    }
}
