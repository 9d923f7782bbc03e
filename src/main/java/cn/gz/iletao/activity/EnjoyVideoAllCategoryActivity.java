package cn.gz.iletao.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.EnjoyVideoAllCategoryRecyclerViewAdapter;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.model.LiveChannelCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * "全部分类" of the Enjoy-Video pager (its menu item action_all_category): every video channel,
 * named as the pager's tabs (R.array.enjoy_video_tab_titles), in a grid that can be reordered by
 * long-press dragging (EnjoyVideoAllCategoryRecyclerViewAdapter).
 */
public class EnjoyVideoAllCategoryActivity extends LeYaoBaseActivity {

    /**
     * Number of grid columns: the five channels fill one row of 3 and one of 2.
     */
    private static final int GRID_COLUMN = 3;

    /** One icon per channel, in tab order: choice, series, movie, variety, sports. */
    private static final int[] ICONS = {R.drawable.bg_video_default, R.drawable.image_langyabang,
            R.drawable.image_ant_man, R.drawable.image_variety17, R.drawable.image_sports23};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enjoy_video_all_category);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar); // the theme has no action bar: the layout's toolbar is it
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("全部分类");

        String[] titles = getResources().getStringArray(R.array.enjoy_video_tab_titles);
        List<LiveChannelCategory> categories = new ArrayList<LiveChannelCategory>();
        // One category per tab title, so the grid lists the same channels as the pager's tabs.
        for (int i = 0; i < titles.length; i++) {
            // The modulo reuses icons when there are more titles than icons: title 5 gets icon 0,
            // title 6 gets icon 1.
            categories.add(new LiveChannelCategory(titles[i], ICONS[i % ICONS.length]));
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, GRID_COLUMN));
        // Reordering is handled in the adapter, which gets both this list and the RecyclerView.
        recyclerView.setAdapter(new EnjoyVideoAllCategoryRecyclerViewAdapter(this, recyclerView, categories));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
