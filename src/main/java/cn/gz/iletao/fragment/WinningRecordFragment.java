/*
 * Shows the current user's win records in a paged list with pull-to-refresh and load-more driven
 * by the parent class. onFragmentCreate sets up the adapter and recycler view and schedules an
 * automatic refresh. refresh and loadMore both go through loadDateByUrl, which runs a blocking
 * HTTP GET on a new thread, parses the JSON into Win objects and posts the result back to the UI
 * thread. Page 1 goes to refreshView, any other page goes to loadMoreView, and any failure ends in
 * showError. The static needRefresh flag, when set, makes the next onResume reload page 1.
 */
package cn.gz.iletao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.activity.MyWinDetailActivity;
import cn.gz.iletao.adapter.WinningRecordAdapter;
import cn.gz.iletao.adapter.WinningRecordAdapterHz;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.net.Win;
import cn.gz.iletao.net.entity.request.GetPersonelWinListReq;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.utils.Constant;
import cn.gz.iletao.utils.TimeUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
  * 我的中奖记录Fragment
  */
public class WinningRecordFragment extends RefreshAndLoadFragment implements WinningRecordAdapter.OnItemClickListener {

    static final int ACTION_NONE = 0;

    /**
     * Ends in '?' so the query string built by initGameMyWinBean can be appended directly.
     */
    public static final String METHOD_PERSONEL_GETWINLIST_NEW = BuildConfig.SERVER + "/api/ble/GameMyWinList?";

    /**
     * Static, so every instance shares it; it is checked in onResume and reset to false when
     * autoRefresh runs.
     */
    static public boolean needRefresh = false;

    /**
     * Set in onAttach by casting the host, so the host must be a LeYaoBaseActivity or attaching
     * throws ClassCastException; it is used to post work to the UI thread and to show error
     * messages.
     */
    private LeYaoBaseActivity mainActivity;
    private RecyclerView mRecyclerView;
    private WinningRecordAdapter mAdapter;
    private WinningRecordAdapterHz mAdapterHz;
    private Win myWinList;

    public static Fragment newInstance() {

      Bundle  bundle = new Bundle();
      Fragment fragment = new WinningRecordFragment();
      fragment.setArguments(bundle);
      return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (LeYaoBaseActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            refresh();
        }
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
        getArguments();
        mRecyclerView = getRecyclerView();
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new WinningRecordAdapter(getActivity());
        setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setHasMoreData(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setTip("你还没有中奖信息哦,赶紧参加活动吧！");
         // The first load is not made synchronously; it runs 600 ms later through autoRefresh.
         autoRefresh();
        initGameMyWinBean(1);
    }

    /**
     * 自动开始刷新
     */
    private void autoRefresh() {
        needRefresh = false;
        // Posting to the swipe widget runs this on the UI thread 600 ms later, putting the widget
        // into its refreshing state before page 1 is requested.
        getSwipeRefreshWidget().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentState = 2;
                getSwipeRefreshWidget().autoRefresh();
                refresh();
            }
        }, 600);
    }

    private void loadData(int pageNow, int pageSize) {
        final long current_time = TimeUtil.getCurrentTimeInmills();
        GetPersonelWinListReq req = new GetPersonelWinListReq();
        req.set_pageNow(pageNow);
        req.set_pageSize(pageSize);
        req.set_usrid(Constant.getUserid());
        req.set_canSettle(1);
        executeGetRequest(METHOD_PERSONEL_GETWINLIST_NEW, GetPersonelWinListResp.class, req,
                new Response.Listener<GetPersonelWinListResp>() {

                    @Override
                    public void onResponse(GetPersonelWinListResp response) {
                        if (TimeUtil.getCurrentTimeInmills() - current_time < 1000) {
                        }
                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
    }


    private void loadDateByUrl(final int pageNow){
        final long current_time = TimeUtil.getCurrentTimeInmills();
        // toConnect blocks on the network, so it runs on this thread. Results and errors go back
        // through runOnUiThread because views may only be touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonBody = toConnect(METHOD_PERSONEL_GETWINLIST_NEW+initGameMyWinBean(pageNow));
                    Gson gson= new Gson();
                    // A network exception, a response that parses to null, or JSON that does not
                    // match all fall into the catch below and end in showError.
                    GetPersonelWinListResp response = gson.fromJson(jsonBody,GetPersonelWinListResp.class);
                    final List<Win> wins = parseWinList(response.getResult());

                    if (TimeUtil.getCurrentTimeInmills() - current_time < 1000) {
                    }
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, refresh() passes page 1, so the list goes to
                            // refreshView; loadMore(3) passes 3, so it goes to loadMoreView.
                            if (pageNow == 1) {
                                refreshView(wins);
                            } else {
                                loadMoreView(wins);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError();
                        }
                    });
                }
            }
        }).start();
    }

    private String toConnect(String url)throws Exception{
        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute() is synchronous and throws IOException on network failure, which the caller's
        // catch turns into showError.
        com.squareup.okhttp.Response response = client.newCall(request).execute();
        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
        }
        return  response.body().string();
    }

    private LinkedList<Win>  parseWinList(String result){
        // The anonymous TypeToken subclass keeps the generic type LinkedList<Win> at runtime,
        // which Gson needs to build Win objects instead of plain maps.
        Type listType = new TypeToken<LinkedList<Win>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<Win> winList = gson.fromJson(result, listType);
        return winList;
    }

    public void loadMore(final int pageNow) {
        loadDateByUrl(pageNow);
    }

    public void refresh() {
        loadDateByUrl(1);
    }

    private void updateView(List<Win> entities, int delay, int page) {
        mAdapter.getList().clear();
        mAdapter.appendToList(entities);
        mAdapter.notifyDataSetChanged();
    }

    public void showError() {
        // Resets the parent's state value, shows the load-error message at the bottom of the host
        // activity, and turns off the adapter's footer.
        this.currentState = 0;
        this.mainActivity.showMsgInBottom(R.string.msg_error_load);
        mAdapter.setHasFooter(false);
    }

    public void refreshView(List<Win> entities) {
            showRefreshData(entities);
    }

    public void loadMoreView(List<Win> entities) {
            showMoreData(entities);
    }

    @Override
    public void onItemClick(Win entity) {
        Intent mIntent = new Intent(getActivity(), MyWinDetailActivity.class);
        // Win must be Serializable or Parcelable for putExtra to accept it, and it is stored under
        // the key "win".
        mIntent.putExtra("win",entity);
        startActivity(mIntent);
    }

    /**
     * One client per fragment, shared by every toConnect call, including those made from the
     * background threads started in loadDateByUrl.
     */
    private final OkHttpClient client = new OkHttpClient();


    /**
     * Example: userId 42 and page 1 give "_usrid=42&pageNow=1&pageSize=100&_canSettle=1".
     */
    private String  initGameMyWinBean(int pageNow){

        // pageSize comes from the parent's PAGE_SIZE, and the user id is read again on each call,
        // so a change of role shows up in the next request.
        String urlParameter = "_usrid="+ BaseApplication.getRole().getUserId()+
                "&pageNow=" + pageNow + "&pageSize=" + PAGE_SIZE + "&_canSettle=1";

        return urlParameter;
    }


}
