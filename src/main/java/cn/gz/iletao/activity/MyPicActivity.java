/*
 * Hosts MyPicFragment in the container layout under a toolbar whose up button acts as back.
 * onCreate sets the layout and binds views, then sets a default title that intent extras may
 * override. It then configures the toolbar and places the fragment.
 */
package cn.gz.iletao.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.fragment.MyPicFragment;

public class MyPicActivity extends LeYaoBaseActivity {


    @Bind(R.id.toolbar_title) TextView mToolbarTitle;
    @Bind(R.id.toolbar1) Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        ButterKnife.bind(this);
        setupTitle("我的图片");
        // Extras, when present, replace the default title set just above.
        if (getIntent() != null)
        {
            Bundle extras = getIntent().getExtras();
            if (extras != null)
                setupTitle(extras.getString(""));
        }
        setupToolbar(true);
        initFragment();
    }

    private void initFragment()
    {
        // replace removes whatever fragment the container holds, and each onCreate creates a new
        // MyPicFragment instance.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container, MyPicFragment.newInstance()).commit();
    }

    private void setupTitle(CharSequence title)
    {
        mToolbarTitle.setText(title);
    }

    private void setupToolbar(boolean homeIconVisible)
    {
        // The bound toolbar becomes the action bar only when none exists, so the calls below can
        // dereference getSupportActionBar; the bound TextView shows the title instead of the
        // built-in one.
        if (getSupportActionBar() == null)
            setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(homeIconVisible);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
    }

    /**
     * The home item triggers onBackPressed; every item, home included, returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        return false;
    }
}
