/*
 * Shows a container layout and sets its title text on creation. Tapping the back area finishes the
 * activity.
 */
package cn.gz.iletao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;

public class PrizeHistoryActivity extends LeYaoBaseActivity {

    @Bind(R.id.public_title)
    TextView publicTitle;
    @Bind(R.id.title_bar_back)
    LinearLayout titleBarBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragmet);
        // Binding must come first, because publicTitle is null until bind fills it.
        ButterKnife.bind(this);
        publicTitle.setText("个人奖券");
    }

    @OnClick(R.id.title_bar_back)
    void back(View view){
        finish();
    }

}
