/*
 * Shows a screen with a toolbar and one image loaded from the server base address, and the
 * toolbar's up button acts as back. onCreate sets the layout and binds the views. It then starts
 * the image load and sets the title, which an intent extra may replace, before it configures the
 * toolbar.
 */
package cn.gz.iletao.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;

import com.bumptech.glide.Glide;

public class LocalLifeActivity extends LeYaoBaseActivity {

    @Bind(R.id.activity_local_life_iv) ImageView imageView;

    @Bind(R.id.toolbar1) Toolbar mToolbar;
    @Bind(R.id.toolbar_title) TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_life);
        // Binding has to follow setContentView because the views are looked up in that layout;
        // until then imageView and the title field are null.
        ButterKnife.bind(this);
        Glide.with(mContext).load(BuildConfig.SERVER + "/api/images/bdsh.jpg").into(imageView);
        setupTitle("本地生活");
        // A title from the extras replaces the default set just above; the default stays only when
        // there is no intent or no extras bundle.
        if (getIntent() != null)
        {
            Bundle extras = getIntent().getExtras();
            if (extras != null)
                setupTitle(extras.getString(""));
        }
        setupToolbar(true);
    }

    private void setupTitle(CharSequence title)
    {
        mToolbarTitle.setText(title);
    }

    private void setupToolbar(boolean homeIconVisible)
    {
        // The bound toolbar becomes the action bar only when there is none yet, so the calls below
        // can dereference getSupportActionBar. The built-in title is hidden because the bound
        // TextView shows the title instead.
        if (getSupportActionBar() == null)
            setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(homeIconVisible);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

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
