// Stand-in for hongyang's base-adapter (not served by any registry here): only the members this app calls.
package com.zhy.adapter.abslistview;

import android.util.SparseArray;
import android.view.View;

/** Holds one list row and caches the child views looked up in it. */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<View>();

    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
