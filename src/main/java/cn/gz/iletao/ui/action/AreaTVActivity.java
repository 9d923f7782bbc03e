/*
 * Shows a banner and a list of live-show entries that can be paged, and opens a player for a
 * tapped entry. onCreate binds the views and hands off to initView, which sets the title, starts
 * the banner request, registers the refresh listener and loads the first page. Pull-down refresh
 * loads nothing: it only ends the refresh animation after three seconds. Pull-up calls
 * getMoreData, which appends each later page to resultsList, the list built in setData. A tapped
 * entry goes to VRPlayerActivity when its type is "panorama" and to SurfaceViewActivity otherwise,
 * with the entry passed as "bean" in a Bundle.
 */
package cn.gz.iletao.ui.action;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.adapter.AreaTvAdapter;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.bean.action.AreaTvBannerBean;
import cn.gz.iletao.bean.action.AreaTvBean;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.http.ToastUtil;
import cn.gz.iletao.net.entity.Banner;
import cn.gz.iletao.utils.GsonUtil;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.view.BannerLayout;
import cn.gz.iletao.view.NoScrollListView;
import cn.gz.iletao.widget.pulltorefresh.PullToRefreshLayout;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 乐淘活动中心----->真人秀
 */
public class AreaTVActivity extends LeYaoBaseActivity {


    @Bind(R.id.lv_action_center_leMei_live)
    NoScrollListView mListView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @Bind(R.id.public_title)
    TextView mTitle;
    @Bind(R.id.title_bar_back)
    LinearLayout back;
    @Bind(R.id.banner)
    BannerLayout banner;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Holds the latest first-page response; getMoreData parses into a local instead, so later
     * pages never replace it.
     */
    private AreaTvBean areaTvBean;
    /**
     * Stays null until setData runs; getMoreData only adds to it after adapter exists, and setData
     * sets both.
     */
    private List<AreaTvBean.DataBean.ResultsBean> resultsList;
    private Gson gson;
    private AreaTvAdapter adapter;
    private Bundle bundle;
    private AreaTvBannerBean bannerBean;
    private List<Banner> banners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_center_lemei_live);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Binding in onCreate must come first, since this touches mTitle, banner and refresh_view.
     */
    private void initView() {
        mTitle.setText("商圈真人秀");
        initBanner();
        refresh_view.setOnRefreshListener(onRefreshListener);
        getData();

    }

    private void getData() {
        // The first load asks for page 1 with 10 items per page.
        ActionRequestApi.getInstance().getAreaTvInfo(mContext, 1, 10, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                // Only errorCode 1 counts as success; any other code leaves the list empty with no
                // message.
                if (errorCode == 1) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    areaTvBean = gson.fromJson(response.toString(), AreaTvBean.class);
                    if (areaTvBean.getData() != null) {
                        setData(areaTvBean);
                    }
                }
            }
        });
    }

    /**
     * As a field initializer, this is assigned before onCreate runs, so initView never registers
     * null.
     */
    PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Status 0 is the same value getMoreData passes when it succeeds.
                    pullToRefreshLayout.refreshFinish(0);
                }
            }, 3000);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            getMoreData();
        }
    };
    /**
     * Together with the 5-item pages below, this continues after the 10-item first page.
     */
    int pageNum = 2;
    /**
     * Set by the callback and read inside the posted runnable, then reset there, so one success
     * does not carry over to the next load.
     */
    boolean isSuccess = false;

    private void getMoreData() {
        // pageNum is incremented before the request, so the first load-more asks for page 3, then
        // 4, and so on, since the first 10 items cover pages 1 and 2 at 5 items per page.
        ++pageNum;
        ActionRequestApi.getInstance().getAreaTvInfo(mContext, pageNum, 5, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, final int errorCode) {
                if (errorCode == 1) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    final AreaTvBean areaTvBean = gson.fromJson(response.toString(), AreaTvBean.class);
                    // An empty results list shows the no-more-data toast, yet still falls through
                    // to mark the load as a success.
                    if (areaTvBean.getData() != null && areaTvBean.getData().getResults().size() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter is still null when the first load failed or returned
                                // no data, so this page becomes the list instead.
                                if (adapter == null) {
                                    setData(areaTvBean);
                                } else {
                                    // Adding to resultsList and then notifying lets the list show
                                    // the new rows without a new adapter.
                                    resultsList.addAll(areaTvBean.getData().getResults());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }else {
                        ToastUtil.showToast(mContext,"没有更多数据了");
                    }
                    isSuccess = true;
                }
                // This runs for every response, so the load-more spinner stops with status 0 after
                // success and status 1 after a failed code.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            refresh_view.refreshFinish(0);
                            isSuccess = false;
                        } else {
                            refresh_view.refreshFinish(1);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each call makes a new adapter and click listener over this bean's results.
     */
    private void setData(final AreaTvBean areaTvBean) {

        resultsList = areaTvBean.getData().getResults();

        adapter = new AreaTvAdapter(mContext, resultsList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is looked up by position in the results of the bean passed to this
                // call. "panorama" is the one type that goes to the VR player.
                if ("panorama".equals(areaTvBean.getData().getResults().get(position).getType())) {
                    bundle = new Bundle();
                    bundle.putSerializable("bean", (Serializable) areaTvBean.getData().getResults().get(position));
                    IntentUtil.startActivity(AreaTVActivity.this, VRPlayerActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("bean", (Serializable) areaTvBean.getData().getResults().get(position));
                    IntentUtil.startActivity(AreaTVActivity.this, SurfaceViewActivity.class, bundle);
                }
            }
        });
    }

    /**
     * ButterKnife's binder calls this on a debounced click of the title bar's back area.
     */
    @OnClick(R.id.title_bar_back)
    void back(View view) {
        close();
    }


    private void initBanner() {
        // Asks for banner images under the "tvBannerHomePage" key at the server's banner list
        // path.
        ActionRequestApi.getInstance().getBannerImg(mContext, BuildConfig.SERVER + "/iletao/m/banner/img/list", "tvBannerHomePage", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                if (errorCode == 1) {
                    bannerBean = GsonUtil.getInstance().fromJson(response.toString(), AreaTvBannerBean.class);
                    List<String> bannerUrls = new ArrayList<>();
                    // Image URLs keep the order of the response's data entries, which becomes the
                    // order the banner shows them.
                    for (AreaTvBannerBean.DataBean dataBean : bannerBean.getData()) {
                        bannerUrls.add(dataBean.getImgUrl());
                    }
                    setBanner(bannerUrls);
                }
            }
        });

    }

    private void setBanner(final List<String> imgRes) {
        banner.setViewUrls(imgRes);
    }
}
