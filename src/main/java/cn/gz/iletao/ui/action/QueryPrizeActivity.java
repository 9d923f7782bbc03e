/*
 * Shows a lottery screen: a toolbar title, a countdown to the next draw and a grid of lottery
 * entries. onCreate sets the layout, binds the views, sets up the toolbar and then chains two
 * requests. The next-time request runs only when a role is logged in. Its answer starts the
 * countdown and stores the draw id, and only then is the list request sent with that id. Its
 * answer fills the grid. The lazily made Gson instance is shared by both callbacks.
 */
package cn.gz.iletao.ui.action;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.LotteryListAdapter;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.bean.action.LotteryListBean;
import cn.gz.iletao.bean.action.NextLotterTimeBean;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.IMEIUtil;
import cn.gz.iletao.utils.ToastUtil;
import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class QueryPrizeActivity extends LeYaoBaseActivity {

    @Bind(R.id.toolbar1)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.gv_lottery_list)
    GridView gvLotteryList;
    @Bind(R.id.cv_countdownView)
    CountdownView cvCountdownView;

    /**
     * Created in the first callback that gets code 1. The list callback reuses it without a null
     * check, which holds because getLotlist is only reached from that callback.
     */
    private Gson gson;
    /**
     * Draw id taken from the next-time answer; while it stays null, getLotlist sends nothing.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_prize);
        // Binding has to come before initView, because setupTitle writes to mToolbarTitle.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void getData() {
        if (BaseApplication.getRole() == null) {
            ToastUtil.showToast(mContext, "用户未登录!");
        } else {
            ActionRequestApi.getInstance().actionNextLotteryTime(mContext, BaseApplication.getRole().getUuid(), IMEIUtil.getIMEI(mContext), new IApiCallBack() {
                @Override
                public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                    // Only code 1 is handled; any other code leaves the countdown and grid
                    // untouched and shows no message.
                    if (errorCode == 1) {
                        if (gson == null) {
                            gson = new Gson();
                        }
                        NextLotterTimeBean nextLotterTimeBean = gson.fromJson(response.toString(), NextLotterTimeBean.class);
                        // A null data block means there is no draw to show, so only the server
                        // message appears and no list is requested.
                        if (nextLotterTimeBean.getData() == null) {
                            ToastUtil.showToast(mContext, "" + nextLotterTimeBean.getMsg());
                        } else {
                            cvCountdownView.start(nextLotterTimeBean.getData().getNextTime());
                            id = nextLotterTimeBean.getData().getId();
                            getLotlist();
                        }
                    }
                }
            });
        }


    }

    private void getLotlist() {

        if (id != null) {
            ActionRequestApi.getInstance().actionGetLotteryList(mContext, BaseApplication.getRole().getUuid(), IMEIUtil.getIMEI(mContext), id, new IApiCallBack() {
                @Override
                public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                    if (errorCode == 1) {
                        LotteryListBean lotteryListBean = gson.fromJson(response.toString(), LotteryListBean.class);
                        // The message is toasted here when data is null, but setLotteryListData is
                        // still called in either case.
                        if (lotteryListBean.getData() == null) {
                            ToastUtil.showToast(mContext, "" + lotteryListBean.getMsg());
                        }
                        setLotteryListData(lotteryListBean);
                    }
                }
            });
        }
    }

    private void setLotteryListData(LotteryListBean lotteryListBean) {
        if (lotteryListBean.getData() == null) {
            ToastUtil.showToast(mContext, (String) lotteryListBean.getMsg());
        }
        // The raw ArrayList cast needs the parsed list to be an ArrayList at runtime, or it throws
        // ClassCastException.
        LotteryListAdapter lotteryListAdapter = new LotteryListAdapter(mContext, (ArrayList) lotteryListBean.getData());
        gvLotteryList.setAdapter(lotteryListAdapter);
    }

    private void initView() {
        setupTitle("抽奖");
        setupToolbar(true);
    }

    private void setupTitle(CharSequence title) {
        mToolbarTitle.setText(title);
    }

    /**
     * Makes mToolbar the action bar only if none is set, then shows the back indicator and hides
     * the built-in title, since mToolbarTitle shows the text instead.
     */
    @TargetApi(21)
    private void setupToolbar(boolean homeIconVisible) {
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }
}
