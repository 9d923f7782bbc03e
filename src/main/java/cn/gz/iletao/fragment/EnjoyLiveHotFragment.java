/*
 * Shows live broadcasts as a two-column grid that refreshes itself shortly after creation and
 * again on pull-down. loadData sends a GET through the inherited executeGetRequest, parses the
 * JSON string in the response's result into Device entries, and passes them through updateView to
 * showRefreshData or showMoreData. Failures go to showError. Tapping a device opens WebActivity on
 * its room_par1 value.
 */
package cn.gz.iletao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.activity.WebActivity;
import cn.gz.iletao.adapter.LivesAdapter;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.net.entity.request.GetLiveListReq;
import cn.gz.iletao.net.entity.response.GetLiveListResp;
import cn.gz.iletao.recyclerview.MGridLayoutManager;
import cn.gz.iletao.utils.TimeUtil;
import cn.gz.iletao.view.LivesView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class EnjoyLiveHotFragment extends RefreshAndLoadFragment implements LivesView, LivesAdapter.OnItemClickListener {

    /**
     * Written to currentState on failure, undoing the 2 that autoRefresh sets.
     */
    static final int ACTION_NONE = 0;

    /**
     * Two devices per grid row.
     */
    private static final int GRID_COLUMN = 2;

    private RecyclerView mRecyclerView;
    private LivesAdapter mAdapter;
    private LeYaoBaseActivity mainActivity;

    /**
     * Creates the fragment with empty arguments and load-more off.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        EnjoyLiveHotFragment fragment = new EnjoyLiveHotFragment();
        fragment.setArguments(bundle);
        fragment.setLoadMore(false);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a LeYaoBaseActivity.
        mainActivity = (LeYaoBaseActivity) context;
    }

    @Override
    protected void onFragmentLoadMore() {
        loadMore(getCurrentPage());
    }

    @Override
    void onRefreshData() {
        refresh();
    }

    @Override
    protected void onFragmentCreate() {
        super.onFragmentCreate();

        mRecyclerView = getRecyclerView();
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new LivesAdapter(getActivity());
        setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setHasMoreData(true);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new MGridLayoutManager(getActivity(), GRID_COLUMN, mAdapter));

        autoRefresh();

        setLoadMore(false);
    }


    // 自动刷新
    private void autoRefresh() {
        getSwipeRefreshWidget().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentState = 2;
                getSwipeRefreshWidget().autoRefresh();
                //设置关闭上拉加载
                getSwipeRefreshWidget().setLoadMore(false);
                loadData(1, 100);
            }
        }, 600);
    }


    @Override
    public void showError(boolean isRefresh) {
        currentState = ACTION_NONE;
        if (isRefresh) {
            // 关闭下拉载入
            getSwipeRefreshWidget().finishRefresh();
            if (mainActivity != null) {
                mainActivity.showMsgBelowTabLayout(getString(R.string.msg_error_refresh));
            }
        } else {
            if (mainActivity != null) {
                mainActivity.showMsgInBottom(R.string.msg_error_load);
            }
            mAdapter.setHasFooter(false);
        }
    }

    @Override
    public void refreshView(List<GetLiveListResp.Device> entities) {
        //展示刷新的数据
        showRefreshData(entities);

    }

    @Override
    public void loadMoreView(List<GetLiveListResp.Device> entities) {

        showMoreData(entities);
    }


    @Override
    public void onItemClick(GetLiveListResp.Device entity) {
        //页面跳转
        Intent intent = new Intent(mainActivity, WebActivity.class);
        intent.putExtra("url_page_id", entity.getRoom_par1());
        intent.putExtra("url_title", "乐美直播");
        startActivity(intent);
    }


    // 更新视图
    private void updateView(final List<GetLiveListResp.Device> entities, final int delay,
                            final int page) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (page == 1)
                    refreshView(entities);
                else
                    loadMoreView(entities);
            }
        }, delay);

    }

    // 解析信息类
    private LinkedList<GetLiveListResp.Device> parseVideoInfoResp(String result) {
        Type listType = new TypeToken<LinkedList<GetLiveListResp.Device>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<GetLiveListResp.Device> videoList = gson.fromJson(result, listType);
        return videoList;
    }

    // 加载数据
    private void loadData(final int pageNow, int pageSize) {
        // Sends a fresh GetLiveListReq. pageNow only decides refresh versus append and which error
        // path runs.
        Class<GetLiveListResp> clazz = GetLiveListResp.class;
        final long current_time = TimeUtil.getCurrentTimeInmills();

        GetLiveListReq req = new GetLiveListReq();

        executeGetRequest(BuildConfig.SERVER + "/api/Live/GetLiveList", clazz, req,
                new Response.Listener<GetLiveListResp>() {
                    @Override
                    public void onResponse(GetLiveListResp response) {
                        int delay = 0;
                        // Fast replies are held back a full 1000 ms, not the remainder: a reply
                        // after 300 ms shows at about 1300 ms, and a reply after 1200 ms shows at
                        // once.
                        if (TimeUtil.getCurrentTimeInmills() - current_time < 1000) {
                            delay = 1000;
                        }
                        updateView(parseVideoInfoResp(response.getResult()), delay, pageNow);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed first page counts as a refresh error; any later page counts as
                        // a load-more error.
                        boolean isRefresh = false;
                        if (pageNow == 1) {
                            isRefresh = true;
                        }
                        showError(isRefresh);
                    }
                }
        );
    }

    /**
     * Called from onFragmentLoadMore with getCurrentPage().
     */
    public void loadMore(int page) {
        //加载更多
        loadData(page, 100);
    }


    public void refresh() {
        //刷新
        loadData(1, 100);
    }

}
