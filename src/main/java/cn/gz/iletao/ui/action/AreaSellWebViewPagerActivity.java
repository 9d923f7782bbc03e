/*
 * Pages through the recent-activity web pages. onCreate wires the back button and the pager, then
 * loadPages fetches the "ceremonyHomePage" banner list. setPages builds one WebView per entry,
 * gives the list to a PagerAdapter and shows the "n/total" indicator, which onPageSelected keeps
 * current. The WebViews live as long as the screen and are destroyed in onDestroy.
 */
package cn.gz.iletao.ui.action;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gz.iletao.R;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.bean.action.HomePageBannerBean;
import cn.gz.iletao.data.URLHelper;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 近期活动：首页最下面的“近期活动”banner 点击后打开。
 * 取同一组 banner（appLocation "ceremonyHomePage"），每个活动一页，在 WebView 中显示，左右翻页。
 */
public class AreaSellWebViewPagerActivity extends BaseActivity {

    private ViewPager pager;
    private TextView indicator;
    /**
     * Owned by this activity for its whole life. The adapter adds and removes these same views
     * rather than making new ones, so a page keeps its loaded content while swiped away.
     */
    private final List<WebView> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_sell_web_pager);
        findViewById(R.id.area_sell_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pager = (ViewPager) findViewById(R.id.area_sell_pager);
        indicator = (TextView) findViewById(R.id.area_sell_indicator);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        loadPages();
    }

    private void loadPages() {
        ActionRequestApi.getInstance().getBannerImg(this, URLHelper.GET_BANNER_URL, "ceremonyHomePage", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                // The reply can arrive after the user has left; no WebViews are built for a
                // finishing activity.
                if (isFinishing()) {
                    return;
                }
                HomePageBannerBean bean = null;
                // Only errorCode 1 with a response is parsed. Any other code, a null parse or an
                // empty data list ends in the "暂无活动" toast and an empty pager.
                if (errorCode == 1 && response != null) {
                    bean = GsonUtil.getInstance().fromJson(response.toString(), HomePageBannerBean.class);
                }
                if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                    Toast.makeText(AreaSellWebViewPagerActivity.this, "暂无活动", Toast.LENGTH_SHORT).show();
                    return;
                }
                setPages(bean.getData());
            }
        });
    }

    private void setPages(List<HomePageBannerBean.DataBean> data) {
        for (HomePageBannerBean.DataBean dataBean : data) {
            WebView webView = new WebView(this);
            // Uses the area-page WebView setup without a progress bar, so once a page has loaded,
            // links tapped in it open in SpecialBrowserActivity.
            DistrctWebPagerActivity.initWebView(this, webView, null);
            // Each banner's imgUrl is loaded as a web page, not shown as an image.
            webView.loadUrl(dataBean.getImgUrl());
            pages.add(webView);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                WebView webView = pages.get(position);
                container.addView(webView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return webView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the WebView; it stays in pages and is added again when its page
                // comes back, so it must not be destroyed here.
                container.removeView((View) object);
            }
        });
        // Set directly so the label is right whether or not onPageSelected fires for the start
        // page; with 3 pages it reads "1/3".
        showIndicator(0);
    }

    private void showIndicator(int position) {
        // position is zero-based: page index 2 of 5 shows "3/5".
        indicator.setText((position + 1) + "/" + pages.size());
    }

    @Override
    protected void onDestroy() {
        // Every page is destroyed here, including pages currently detached from the pager.
        for (WebView webView : pages) {
            webView.destroy();
        }
        pages.clear();
        super.onDestroy();
    }
}
