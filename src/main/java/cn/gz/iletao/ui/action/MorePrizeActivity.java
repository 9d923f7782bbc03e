/*
 * Lists winning records page by page, ten per request, and appends each page to one growing list
 * as the user scrolls to the bottom. getData sends the request for pageNo; its callback appends
 * the results, marks the end when a page comes back empty, and passes the list to setData, which
 * attaches the adapter on the first page and only refreshes it afterwards. The scroll listener and
 * the callback share isLoading, hasMore and pageNo, which keep a single request in flight. A
 * button opens PrizeHistoryActivity.
 */
package cn.gz.iletao.ui.action;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.PrizeHistoryActivity;
import cn.gz.iletao.adapter.WinningListAdapter;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.bean.action.WinningListBean;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.LogUtil;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class MorePrizeActivity extends LeYaoBaseActivity {


    @Bind(R.id.lv_winning_list)
    ListView lvWinningList;
    @Bind(R.id.tv_rules_title)
    Button prizeButton;
    private WinningListAdapter winningListAdapter;
    /**
     * Holds every row loaded so far, across all pages; set to null on destroy.
     */
    ArrayList<WinningListBean.DataBean.ResultsBean> dataBeans = new ArrayList<>();
    /**
     * Page index starting at 1; raised before each next-page request and lowered again if that
     * request fails.
     */
    int pageNo = 1;
    private boolean isLoading;
    /**
     * Turns false once a page returns no results; after that, scrolling no longer requests pages.
     */
    private boolean hasMore = true;
    @Bind(R.id.toolbar1)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actioncenter_more_prize);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is set to null, so any page response arriving after destroy is ignored in
        // getData.
        if (dataBeans != null) {
            dataBeans.clear();
            dataBeans = null;
        }
    }

    private void initView() {
        setupTitle("查询中奖纪录");
        setupToolbar(true);
        prizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PrizeHistoryActivity.class));
            }
        });
        lvWinningList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Paging triggers only when scrolling stops with the last row visible,
                        // no page is in flight and the last page loaded was not empty.
                        if (!isLoading && hasMore && view.getLastVisiblePosition() == view.getCount() - 1) {
                            pageNo++;
                            getData();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void setupTitle(CharSequence title) {
        mToolbarTitle.setText(title);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupToolbar(boolean homeIconVisible) {
        // Installs the toolbar only if no action bar exists yet, then shows the back arrow with a
        // custom icon and hides the built-in title, which mToolbarTitle replaces.
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    private void getData() {
        // Set before the request so that an idle scroll during loading cannot start a second one.
        isLoading = true;
        showProgressDialog();
        ActionRequestApi.getInstance().actionGetWinningList(this, pageNo, 10, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                // The dialog is hidden and the flag cleared before the destroy check, so neither
                // stays set after the activity is gone.
                hideProgressDialog();
                isLoading = false;
                if (dataBeans == null) {
                    return;
                }
                if (errorCode == 1 && response != null) {
                    gson = new Gson();
                    WinningListBean bean = gson.fromJson(response.toString(), WinningListBean.class);
                    for (WinningListBean.DataBean.ResultsBean resultsBean : bean.getData().getResults()) {
                        dataBeans.add(resultsBean);
                    }
                    // An empty page ends paging: for example, if page 4 returns no rows, hasMore
                    // turns false and pageNo stays at 4.
                    if (bean.getData().getResults().isEmpty()) {
                        hasMore = false;
                    }
                    setData(dataBeans);
                    LogUtil.showLog(response.toString());
                } else if (pageNo > 1) {
                    // Undoing the increment lets the next bottom scroll retry the same page: a
                    // failed page 3 puts pageNo back to 2, and the next scroll asks for page 3
                    // again. Page 1 is never lowered.
                    pageNo--;
                }
            }
        });
    }


    private void setData(ArrayList<WinningListBean.DataBean.ResultsBean> datas) {
        if (winningListAdapter == null) {
            winningListAdapter = new WinningListAdapter(mContext, datas);
        }
        // Page 1 attaches the adapter to the list; later pages only call notifyDataSetChanged for
        // the appended rows.
        if (pageNo != 1) {
            winningListAdapter.notifyDataSetChanged();
        } else {
            lvWinningList.setAdapter(winningListAdapter);
        }
    }
}
