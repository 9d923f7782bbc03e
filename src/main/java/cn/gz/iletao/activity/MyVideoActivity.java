/*
 * Shows the shared container layout with a custom toolbar title text and places MyVideoFragment
 * into its container view, with an Up arrow that acts like Back.
 */
package cn.gz.iletao.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.fragment.MyVideoFragment;

/**
 * Container screen titled by its toolbar that hosts MyVideoFragment (the same shape as MyPicActivity).
 */
public class MyVideoActivity extends LeYaoBaseActivity {

    private TextView mToolbarTitle;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mToolbar = (Toolbar) findViewById(R.id.toolbar1);
        mToolbarTitle.setText("我的视频");
        setupToolbar();
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, MyVideoFragment.newInstance()).commit();
        }
    }

    private void setupToolbar() {
        // Installs the layout's toolbar only when no action bar is set yet; the calls below need
        // getSupportActionBar to be non-null.
        if (getSupportActionBar() == null)
            setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because the toolbar_title TextView already shows the screen
        // name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is routed through onBackPressed, so it behaves the same as the Back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
