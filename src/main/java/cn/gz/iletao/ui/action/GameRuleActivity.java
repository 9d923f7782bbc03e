/*
 * Shows a fixed rules page. onCreate sets the layout, binds the title and rule views, and then
 * initView fills them with hard-coded text: play steps, reward tiers by completion time, and where
 * to redeem.
 */
package cn.gz.iletao.ui.action;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseActivity;

/**
 * 游戏规则
 */
public class GameRuleActivity extends BaseActivity {

    /**
     * These fields are package-visible so the generated binder in this package can assign them.
     */
    @Bind(R.id.tv_rule)
    TextView tv_rule;
    @Bind(R.id.public_title)
    TextView publicTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rule);
        // Binding must come before initView, which writes to both bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        publicTitle.setText("活动规则");
        tv_rule.setText("游戏规则\n" + "9月10日至11日活动期间：\n" + "①每日登录可获得2次寻宝机会；\n" + "②找到藏在部分店家内的宝箱，开启既有机会获得“智趣商圈”标志；\n" + "③集齐6个标志后，依据完成时间，赢取相应奖品。\n\n" +
                "奖励规则\n" +
                "在限定时间内完成，获得相应的奖励：\n" +
                "耗时15秒内，赢取iPad mimi 4\n" +
                "耗时30秒内，赢取iPhone Lightning基座\n" +
                "耗时60秒内，赢取smile开心笑脸不锈钢餐具套装\n" +
                "耗时120秒内，赢取海岸城商户优惠券\n\n" +
                "兑奖时间&地点\n" +
                "9月10日至11日活动期间，海岸城二楼中庭，凭券兑奖。");

    }

    /**
     * The back click just closes the page, with no custom exit transition.
     */
    @OnClick(R.id.title_bar_back)
    void back(View view) {
        finish();
    }
}
