/*
 * Opens one area's activity screens: onCreate titles the page with the area passed in
 * "areaDataBean" and routes six buttons to onClick. onClick opens the open screens through start
 * and the user-specific ones through startWithRole. startWithRole sends the user to LoginActivity
 * instead while nobody is signed in.
 */
package cn.gz.iletao.ui.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.PrizeHistoryActivity;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.action.MyAreasListBean;
import cn.gz.iletao.ui.login.LoginActivity;

/**
 * 活动中心：首页“活动中心”打开，extra "areaDataBean" 为当前区域（标题显示区域名）。
 * 列出该区域的活动入口：现场抽奖、夺宝奇兵、全景寻宝、中奖名单和我的奖券。
 */
public class ActionCenterActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_center);
        MyAreasListBean.DataBean areaDataBean = (MyAreasListBean.DataBean) getIntent().getSerializableExtra("areaDataBean");
        TextView title = (TextView) findViewById(R.id.action_center_title);
        // A missing area or a blank district name keeps the title text from the layout.
        if (areaDataBean != null && !TextUtils.isEmpty(areaDataBean.getDistrictName())) {
            title.setText(areaDataBean.getDistrictName());
        }
        findViewById(R.id.action_center_back).setOnClickListener(this);
        findViewById(R.id.action_center_local_lottery).setOnClickListener(this);
        findViewById(R.id.action_center_dbqb).setOnClickListener(this);
        findViewById(R.id.action_center_panorama).setOnClickListener(this);
        findViewById(R.id.action_center_more_prize).setOnClickListener(this);
        findViewById(R.id.action_center_prize_history).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_center_back:
                finish();
                break;
            case R.id.action_center_local_lottery:
                // 现场抽奖一打开就按用户查询积分，需要先登录
                startWithRole(LocalLotteryActivity.class);
                break;
            case R.id.action_center_dbqb:
                start(GameDBQBActivity.class);
                break;
            case R.id.action_center_panorama:
                start(PanoramaGameActivity.class);
                break;
            case R.id.action_center_more_prize:
                start(MorePrizeActivity.class);
                break;
            case R.id.action_center_prize_history:
                // 奖券列表按用户查询，需要先登录
                startWithRole(PrizeHistoryActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * A plain launch with no extras; the area this screen received is not passed on to the opened
     * screen.
     */
    private void start(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * A role whose uuid is empty counts as not signed in. The chosen screen is not recorded, so
     * after login nothing here reopens it.
     */
    private void startWithRole(Class<?> cls) {
        if (BaseApplication.getRole() == null || TextUtils.isEmpty(BaseApplication.getRole().getUuid())) {
            start(LoginActivity.class);
        } else {
            start(cls);
        }
    }
}
