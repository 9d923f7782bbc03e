// Stand-in for AndroidSweetSheet (com.mingle, not served by any registry here): only the members this app calls.
package com.mingle.sweetpick;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mingle.entity.MenuEntity;

/**
 * Shows the menu as a grid, four entries a row (the vendor pages the grid; this stand-in scrolls it).
 * Each cell is a vertical box, with the id named "itemRl" in the app's resources, holding the
 * entry's picture and title.
 */
public class ViewPagerDelegate extends Delegate {

    private static final int COLUMNS = 4;

    @Override
    View createView(final SweetSheet sheet) {
        final Context context = sheet.getParent().getContext();
        final int itemId = context.getResources().getIdentifier("itemRl", "id", context.getPackageName());
        final float density = context.getResources().getDisplayMetrics().density;
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setBackgroundColor(Color.WHITE);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return sheet.getMenuList().size();
            }

            @Override
            public MenuEntity getItem(int position) {
                return sheet.getMenuList().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                int pad = (int) (6 * density);
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setGravity(Gravity.CENTER_HORIZONTAL);
                box.setPadding(pad, pad, pad, pad);
                if (itemId != 0) {
                    box.setId(itemId);
                }
                ImageView icon = new ImageView(context);
                int size = (int) (48 * density);
                box.addView(icon, new LinearLayout.LayoutParams(size, size));
                TextView title = new TextView(context);
                title.setGravity(Gravity.CENTER);
                box.addView(title);
                cell.addView(box);

                MenuEntity entry = getItem(position);
                title.setText(entry.title);
                if (entry.url != null) {
                    Glide.with(context).load(entry.url).into(icon);
                }
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sheet.onMenuItemClick(parent, view, position);
            }
        });
        return grid;
    }
}
