package cn.gz.iletao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.utils.SpUtils;

import de.greenrobot.event.EventBus;

/**
 * 地图主界面（ContainerActivity 的“地图”标签打开它）。
 * 视图由已提交的 MainActivity$$ViewBinder 绑定：第一次打开时依次显示操作引导图 iv_hud_1..4（bt_hud_next 翻页），
 * main_back 通过 EventBus 通知 ContainerActivity 切回首页并关闭本页。
 * H5 的“地址跳转地图”(cmd 10018) 会带上 siteLongitude / siteLatitude / fromWebview / areaId，这里先保存下来，地图本身另行实现。
 */
public class MainActivity extends BaseActivity {
    /** SpUtils 中记录引导图是否还需要显示的 key。 */
    private static final String HUD_GUIDE_KEY = "mapHudGuide";

    Button btHudNext;
    ImageView ivHud1;
    ImageView ivHud2;
    ImageView ivHud3;
    ImageView ivHud4;
    View viewPrice;
    View viewDiscount;
    View viewAttention;
    View viewEvaluation;
    View viewCredit;
    LinearLayout mainBack;

    /** 从 H5 跳转过来时要定位的地点与区域。 */
    private double siteLongitude;
    private double siteLatitude;
    private boolean fromWebview;
    private String areaId;

    private ImageView[] hudImages;
    /** 当前显示的引导图下标，-1 表示没有显示引导。 */
    private int hudIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_main);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            siteLongitude = bundle.getDouble("siteLongitude");
            siteLatitude = bundle.getDouble("siteLatitude");
            fromWebview = bundle.getBoolean("fromWebview");
            areaId = bundle.getString("areaId");
        }
        hudImages = new ImageView[]{ivHud1, ivHud2, ivHud3, ivHud4};
        if (SpUtils.getBoolean(this, HUD_GUIDE_KEY, true)) {
            showHud(0);
        }
    }

    /**
     * 显示第 index 张引导图；超出最后一张时关闭引导，并记住以后不再显示。
     */
    private void showHud(int index) {
        for (int i = 0; i < hudImages.length; i++) {
            hudImages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        if (index < hudImages.length) {
            hudIndex = index;
            btHudNext.setVisibility(View.VISIBLE);
        } else {
            hudIndex = -1;
            btHudNext.setVisibility(View.GONE);
            SpUtils.putBoolean(this, HUD_GUIDE_KEY, false);
        }
    }

    /** 引导图“下一步”。 */
    void next(View view) {
        showHud(hudIndex + 1);
    }

    /** 返回：让 ContainerActivity 回到首页，然后关闭地图。 */
    void back(View view) {
        EventBus.getDefault().post(new ChangeCurrentPageMsg(ContainerActivity.HOME_PAGE));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (hudIndex >= 0) {
            next(btHudNext);
        } else {
            back(mainBack);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * EventBus 消息：让 ContainerActivity 切换到第 pageNo 个标签页。
     */
    public static class ChangeCurrentPageMsg {
        private final int pageNo;

        public ChangeCurrentPageMsg(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageNo() {
            return pageNo;
        }
    }
}
