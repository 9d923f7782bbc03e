/*
 * Lists the signed-in user's own videos in a vertical list inside the pull-to-refresh and
 * load-more frame of RefreshAndLoadFragment, with tap-to-delete after a confirmation dialog.
 * loadData requests GetMyList with type id 1 and 100 items per page, parses the JSON string result
 * into LxShowListModel items, and after an optional one-second hold sends page 1 to
 * showRefreshData and later pages to showMoreData. A delete sends DelShow with the item's show id
 * and drops the row from the adapter only when the server answers with status 1. The inherited
 * currentState is set to 2 when the automatic refresh starts and to 0 after a failed request.
 */
package cn.gz.iletao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.adapter.MyVideoAdapter;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.model.LxShowListModel;
import cn.gz.iletao.net.entity.BaseResp;
import cn.gz.iletao.net.entity.request.DelShowReq;
import cn.gz.iletao.net.entity.request.GetPersonelShowListReq;
import cn.gz.iletao.net.entity.response.GetPersonelShowResp;
import cn.gz.iletao.utils.TimeUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class MyVideoFragment extends RefreshAndLoadFragment implements MyVideoAdapter.OnItemClickListener{
    final static int ACTION_NONE = 0;
    private RecyclerView mRecyclerView;
    private MyVideoAdapter mAdapter;
    /**
     * Assigned in onAttach from the host, which must be a LeYaoBaseActivity; it supplies the toast
     * for failed deletes.
     */
    private LeYaoBaseActivity mainActivity;
    /**
     * Type id 1 selects videos in the shared GetMyList request; the picture list sends 2.
     */
    private int KEY_TYPE_ID = 1;
    public static Fragment newInstance() {
        // Attaching an empty bundle keeps getArguments non-null for this fragment.
        Bundle bundle = new Bundle();
        Fragment fragment = new MyVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(final Activity context) {
        super.onAttach(context);
        mainActivity = (LeYaoBaseActivity) context;
    }

    @Override
    protected void onFragmentLoadMore() {
        // Uses the base class's current page; only page 1 replaces the list, every other page
        // appends.
        loadMore(getCurrentPage());
    }

    @Override
    void onRefreshData() {
        refresh();
    }

    @Override
    protected void onFragmentCreate() {
        super.onFragmentCreate();
        getArguments();
        mRecyclerView = getRecyclerView();
        mRecyclerView.setHasFixedSize(true);
        //准备数据
        mAdapter = new MyVideoAdapter(getActivity());
        // The base class gets the adapter before the RecyclerView does, and hasMoreData starts
        // true so the first load-more is allowed.
        setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setHasMoreData(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        setTip("你还没有个人视频哦,赶紧去乐美秀秀上传吧！");
        autoRefresh();
    }

    /**
     * Posted 600 ms after creation on the swipe widget: sets currentState to 2, shows the refresh
     * indicator, then requests page 1.
     */
    private void autoRefresh() {
        getSwipeRefreshWidget().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentState = 2;
                getSwipeRefreshWidget().autoRefresh();
                refresh();
            }
        }, 600);
    }

    @Override
    public void onItemClick(final LxShowListModel entity, final int position) {
        new AlertDialog.Builder(getActivity()).setTitle("删除视频")
                .setMessage("确定要删除吗？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deletItem(entity,position);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 删除视频
     * @param entity
     */
    private void deletItem(LxShowListModel entity, final int position){
        DelShowReq req = new DelShowReq();
        req.setShow_id(entity.getShow_id());
        executeGetRequest(BuildConfig.SERVER + "/api/Show/DelShow",
                BaseResp.class, req, new Response.Listener<BaseResp>() {

                    @Override
                    public void onResponse(BaseResp response) {

                        // Null responses are skipped; status 1 removes the captured row and
                        // redraws, and any other status shows the failure toast with the status
                        // number, for example "删除失败2" for status 2.
                        if(response!=null) {
                            if (response.getStatus() == 1) {
                                mAdapter.remove(position);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mainActivity.showToast("删除失败"+response.getStatus());

                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On a network error the row is kept and only currentState is reset.
                        showError();

                    }
                });

    }

    /**
     * Maps the JSON array string in the response onto a LinkedList; the TypeToken keeps the
     * element type that plain class literals would lose.
     */
    private LinkedList<LxShowListModel> parseVideoInfoResp(String result) {
        //解析json为作品列表
        Type listType = new TypeToken<LinkedList<LxShowListModel>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<LxShowListModel> videoList = gson.fromJson(result,
                listType);
        return videoList;
    }

    private void loadData(final int pageNow,int pageSize) {
        // Request start time; the listener compares against it to decide the display delay.
        final long current_time = TimeUtil.getCurrentTimeInmills();
        GetPersonelShowListReq req = new GetPersonelShowListReq();
        req.setPageNow(pageNow);
        req.setType_id(KEY_TYPE_ID);
        req.setPageSize(pageSize);
        req.setUser_id(BaseApplication.getRole().getUserId());
        executeGetRequest(BuildConfig.SERVER + "/api/Show/GetMyList",
                GetPersonelShowResp.class, req, new Response.Listener<GetPersonelShowResp>() {

                    @Override
                    public void onResponse(GetPersonelShowResp response) {
                        System.out.println(response.getResult());
                        int delay = 0;
                        // Replies under one second wait a fixed 1000 ms: a reply at 400 ms appears
                        // at about 1400 ms, one at 1200 ms appears immediately.
                        if((TimeUtil.getCurrentTimeInmills() - current_time)<1000){
                            delay = 1000;
                        }
                        // The page captured when the request was sent picks between replacing and
                        // appending.
                        updateView(parseVideoInfoResp(response.getResult()),delay,pageNow);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        showError();

                    }
                });
    }

    public void loadMore(int page){
        // Every request, refresh or load-more, uses a page size of 100.
        loadData(page,100);
    }

    public void refresh(){
        loadData(1,100);
    }

    private void updateView(final List<LxShowListModel> entities, int delay,final int page){
        // The Handler is bound to the thread that runs the response listener, and the chosen view
        // update runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(page==1){
                    refreshView(entities);
                }else{
                    loadMoreView(entities);
                }
            }
        }, delay);

    }

    public void showError(){
        // Resets the shared state to 0.
        currentState = 0;
        if (mainActivity == null)
            return;
    }

    public void refreshView(List<LxShowListModel> entities){
        showRefreshData(entities);
    }

    public void loadMoreView(List<LxShowListModel> entities){
        showMoreData(entities);
    }
}
