/*
 * Shows a list of strings, one row per entry, and filters it by case-insensitive substring through
 * the Filterable contract. The constructor keeps the caller's list as `list`, which getCount,
 * getItem and getView read. The first getFilter call creates one MyFilter, and it records that
 * same list as `strsContains`, the source for every later search. publishResults then swaps `list`
 * for the filtered copy, so rows show matches while the source stays as it was. The clear control
 * on the last row empties both the displayed list and the source.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索适配器
 */
public class MapSearchAdapter extends BaseAdapter  implements Filterable {
    private BaseApplication application;
    private Context context;
    /** 页面需要的数据源 */
    private List<String> list;
    private LayoutInflater inflater;

    /**
     * The Activity is cast to BaseApplication through getApplication(), so the hosting app's
     * Application class must be a BaseApplication or construction fails.
     */
    public MapSearchAdapter(final Activity context, List<String> sellerListResults) {
        this.application=(BaseApplication)context.getApplication();
        this.context=context;
        this.list = sellerListResults;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return list==null?0:list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id changes whenever filtering moves an entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,ViewGroup parent) {

        ViewHolder holder;
        // New rows are inflated once and keep their two TextViews in a tag holder. Recycled rows
        // reuse the holder and skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.map_search_items, null);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.map_search_items_name);
            holder.clear = (TextView) convertView.findViewById(R.id.map_search_items_clear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the last row of the list currently shown gets the clear control. After filtering,
        // that is the last match. Hiding it on other rows matters because a recycled row may still
        // have it visible.
        if(position==(list.size()-1)){
            holder.clear.setVisibility(View.VISIBLE);
        }else{
            holder.clear.setVisibility(View.GONE);
        }

        String content=getItem(position);

        holder.content.setText(""+content);

        holder.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are emptied, so a later search also finds nothing.
                list.clear();
                // strsContains stays null until getFilter has been called once.
                if (strsContains!=null) {
                    strsContains.clear();
                }
                MapSearchAdapter.this.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class ViewHolder{
        TextView content;//名称
        TextView clear;//清除历史记录
    }

    /**
     * Created lazily and then reused, so every search shares one source list.
     */
    private MyFilter mFilter;

    @Override

    public Filter getFilter() {

        if (mFilter == null) {

            mFilter = new MyFilter();

        }

        return mFilter;

    }

    private List<String> strsContains;

    /**
     * Per the Filter contract, performFiltering runs off the UI thread and publishResults runs on
     * it.
     */
    class MyFilter extends Filter{

        public MyFilter() {
            // The source is whatever `list` refers to when the filter is built. Because the filter
            // is cached, later swaps of `list` never change it.
            strsContains=list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // 定义过滤规则
            FilterResults result = new FilterResults();

            List<String> strsTemp = new ArrayList<String>();

            // Each entry and the constraint are lower-cased before the contains test. For example,
            // "Ab" against ["abc", "xyz"] gives ["abc"].
            if (constraint != null && constraint.length() > 0) {

                for (int i = 0; i < strsContains.size(); i++) {
                    String tempstr = strsContains.get(i);
                    if (tempstr.toLowerCase().contains(constraint.toString().toLowerCase())) {

                        strsTemp.add(tempstr);

                    }
                }
            } else { // 没有过滤的内容，则使用源数据
                // An empty or null constraint copies every source entry, which restores the full
                // list.
                for (int i = 0; i < strsContains.size(); i++) {
                    strsTemp.add(strsContains.get(i));
                }
            }

            result.values = strsTemp;

            result.count = strsTemp.size();

            return result;

        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Always a new ArrayList built in performFiltering, so the source list is never shared
            // with the displayed one.
            list= (ArrayList<String>) results.values;

            // A search with matches refreshes the rows. A search with none, such as "q" against
            // ["abc"], invalidates the data set instead.
            if (results.count > 0) {

                notifyDataSetChanged();

            } else {

                notifyDataSetInvalidated();

            }

        }

    }
}
