/*
 * Shows a list of the user's prize entries in a RecyclerView under a fixed title. mapPrizeList is
 * called with 0 and "normal" among its arguments, and the JSON reply is parsed with Gson. MSG_ONE
 * then hands the results to mhandler on the main thread, which sets the adapter's data and
 * attaches it. Tapping the footer repeats the request, and tapping an item does nothing.
 */
package cn.gz.iletao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.InvalidTicketsAdapter;
import cn.gz.iletao.api.map.MapRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.recyclerview.MyItemClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class ContainerInvalidTicketsActivity extends LeYaoBaseActivity implements MyItemClickListener{

    @Bind(R.id.toolbar1)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.container)
    RecyclerView mRecyView;
    InvalidTicketsAdapter mRecyelerAdapter;
    private static final int MSG_ONE = 1 ;
    private static final int MSG_TWO = 2 ;
    private Handler mhandler;
    List<GetPersonelWinListResp.DataBean.ResultsBean> mWinList = null;
    /**
     * ButterKnife.bind precedes the title and toolbar setup that use the bound views. initHandler
     * precedes initView because the request started there posts to mhandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_invalid_tickets);
        ButterKnife.bind(this);
        setupTitle("失效奖券");
        setupToolbar(true);
        initHandler();
        initView();
    }


    private void initView(){
        mRecyView.setHasFixedSize(true);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setItemAnimator(new DefaultItemAnimator());
        // Row and footer layouts are given here; the adapter is attached only when MSG_ONE
        // arrives.
        mRecyelerAdapter = new InvalidTicketsAdapter(R.layout.item_recycler_view_winning_record2,
                R.layout.listview_no_more_button);
        mRecyelerAdapter.setOnItemClickListener(this);
        loadDateByUrl();
    }
    private void setupTitle(CharSequence title){
        mToolbarTitle.setText(title);
    }
    /**
     * Uses mToolbar only if no action bar is set yet, and hides the built-in title because
     * mToolbarTitle carries it.
     */
    private void setupToolbar(boolean homeIconVisible){
        if(getSupportActionBar () == null) {
            setSupportActionBar(mToolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeIconVisible);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }
    /**
     * Home acts as back, and false is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return false;
    }

    private void loadDateByUrl(){

        // 从服务器获取获奖信息列表
        MapRequestApi.getInstance().mapPrizeList(getContext() ,BaseApplication.getRole().getUuid(),0,1,100,"normal", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                // A null reply is dropped before parsing, so toString() is never called on null
                // and the current list stays as it was.
                if (response == null) {
                    return;
                }
                Type type = new TypeToken<GetPersonelWinListResp>(){}.getType();
                Gson gson = new Gson();
                GetPersonelWinListResp all = gson.fromJson(response.toString(),type);
                // A response without a data object makes getData() return null, so it is
                // skipped.
                if (all == null || all.getData() == null) {
                    return;
                }
                mWinList = all.getData().getResults();
                Message msg = new Message();
                msg.what = MSG_ONE;
                mhandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created in onCreate without a Looper argument, so MSG_ONE is handled on the main thread,
     * where the RecyclerView may be changed; other codes are ignored.
     */
    private void initHandler(){
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                    case MSG_ONE:
                        mRecyelerAdapter.setData(mWinList);
                        mRecyView.setAdapter(mRecyelerAdapter);
                        break;
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, int postion) {
    }

    /**
     * Each footer tap starts a new request, whose reply replaces mWinList and re-attaches the
     * adapter.
     */
    @Override
    public void onfootItemClik() {
        loadDateByUrl();
    }
}
