package cn.gz.iletao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.EnjoyShowMoreRecyclerViewAdapter;
import cn.gz.iletao.adapter.EnjoyShowTopListRecyclerViewAdapter;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.model.VideoShow;

import java.util.ArrayList;
import java.util.List;

/**
 * "More shows" list opened from the hot-show page (今日点击 / 今日评论 / 今日转发 / 今日点赞), titled
 * with the extra "title": the day's top list (EnjoyShowTopListRecyclerViewAdapter, whose rows open
 * the show detail), then the more rows (EnjoyShowMoreRecyclerViewAdapter); the present server API
 * has no call for these daily lists, so the more list starts empty and says so.
 */
public class EnjoyShowMoreActivity extends LeYaoBaseActivity {

    public static final String EXTRA_TITLE = "title";

    /**
     * Nothing in this class adds to this list. It goes to the more adapter as it is, so the empty
     * notice below shows at creation.
     */
    private final List<VideoShow> mShows = new ArrayList<VideoShow>();

    public static Intent getNewIntent(Context context, String title) {
        Intent intent = new Intent(context, EnjoyShowMoreActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enjoy_show_more);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar); // the theme has no action bar: the layout's toolbar is it
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        RecyclerView topList = (RecyclerView) findViewById(R.id.recycler_view_top);
        topList.setLayoutManager(new LinearLayoutManager(this));
        topList.setAdapter(new EnjoyShowTopListRecyclerViewAdapter(this));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new EnjoyShowMoreRecyclerViewAdapter(this, mShows));
        // Visibility is set once, here. Filling mShows later would also need this notice hidden
        // again.
        findViewById(R.id.tv_empty).setVisibility(mShows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow only closes this screen; no parent screen is started.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
