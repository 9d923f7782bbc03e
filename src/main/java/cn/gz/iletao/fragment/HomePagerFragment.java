/*
 * Home page fragment that, once its view is created, starts a one-shot location fix and three
 * server requests: the commercial-area list for the city popup, two banner image lists, and the
 * nearby-district list. The district callback picks the district matching the area id stored in
 * BaseApplication, posts it on EventBus as a PostAreaInfo, and passes the parsed bean to handler,
 * which builds the vpNearArea pager. Choosing an area in the city popup stores its id in
 * BaseApplication and reruns the district request, so a new selection flows through the same path.
 * Clicks on the bound views reach clickListener, which opens other screens. onDestroyView unbinds
 * the views and stops location, so the callbacks that touch views check them for null.
 */
package cn.gz.iletao.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.adapter.MapAreasAdapter;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.api.map.MapRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.bean.action.HomePageBannerBean;
import cn.gz.iletao.bean.action.MyAreasListBean;
import cn.gz.iletao.bean.map.MapAreasBean;
import cn.gz.iletao.bean.map.MapAreasResponse;
import cn.gz.iletao.data.URLHelper;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.manager.RequestManager;
import cn.gz.iletao.net.GsonRequest;
import cn.gz.iletao.net.entity.BaseReq;
import cn.gz.iletao.net.entity.Temp;
import cn.gz.iletao.net.entity.request.AddImagesReq;
import cn.gz.iletao.ui.SpecialBrowserActivity;
import cn.gz.iletao.ui.action.ActionCenterActivity;
import cn.gz.iletao.ui.action.AreaSellWebViewPagerActivity;
import cn.gz.iletao.ui.action.AreaTVActivity;
import cn.gz.iletao.ui.action.DistrctWebPagerActivity;
import cn.gz.iletao.ui.action.SmartActionActivity;
import cn.gz.iletao.ui.login.LoginActivity;
import cn.gz.iletao.utils.DisplayUtil;
import cn.gz.iletao.utils.GsonUtil;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.MessageUtils;
import cn.gz.iletao.utils.ToastUtil;
import cn.gz.iletao.view.BannerLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;

/**
 * Implements AMapLocationListener so the fragment itself receives the location fix started in
 * location().
 */
public class HomePagerFragment extends cn.gz.iletao.base.BaseFragment implements AMapLocationListener {
    /**
     * Found by hand in init; its clicks still arrive through the binder's listener on main_bell.
     */
    private LinearLayout mainBell;
    @Bind(R.id.ll_game_center)
    LinearLayout llGameCener;
    @Bind(R.id.ll_lemei_live)
    LinearLayout llLemeiLive;
    @Bind(R.id.ll_area_tv)
    LinearLayout llAreaTv;
    @Bind(R.id.ll_photo_self)
    LinearLayout llPhotoSelf;
    @Bind(R.id.ll_action_icon)
    LinearLayout llActionIcon;
    @Bind(R.id.ll_smart_life)
    LinearLayout llSmartLife;
    private LeYaoBaseActivity mainActivity;
    private CheckBox mainCity;
    private ExpandableListView listview;
    private PopupWindow cityPopup = null;
    /**
     * Copied from metric in init and passed to MapAreasAdapter when the city popup is built.
     */
    protected int screenWidth;
    /**
     * Static, so the display metrics are measured by the first instance that runs init and shared
     * by later instances.
     */
    protected static DisplayMetrics metric;
    private MapAreasAdapter areasAdapter;
    private List<MapAreasBean> areasList;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mlocationClient = null;
    /**
     * Looked up by hand in init rather than bound, so unbind does not clear it.
     */
    BannerLayout homePageBanner;
    @Bind(R.id.banner_near_action)
    BannerLayout nearActionBanner;
    @Bind(R.id.image_area_shell)
    ImageButton image_area_shell;
    private HomePageBannerBean homePageBannerBean;
    /**
     * requestBody and bundle are shared scratch fields, overwritten on each click that uses them.
     */
    private String requestBody;
    private Bundle bundle;
    @Bind(R.id.vp_near_area)
    ViewPager vpNearArea;
    /**
     * Null until the district list has loaded; getAreaInfo and the handler read it.
     */
    private MyAreasListBean areasListBean;
    private Activity mContext;
    private ViewPager distrctPager;


    /**
     * Message code for the district-list result; kept apart from codes 1 and 2, which
     * handleMessage uses for the image upload.
     */
    private static final int GET_AREA_LIST_SUCCEED = 1001;  //获得附近区域列表成功

    public static Fragment newInstance() {
        return new HomePagerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        // Binding must come before init, because initData reaches initAreasData, which uses
        // llActionIcon straight away.
        ButterKnife.bind(this, view);
        mContext = this.getActivity();
        // Created before init so initCityData's callback and the city popup always have a list to
        // fill or read.
        areasList = new ArrayList<>();

        init(view);
        location();
        return view;
    }

    @Override
    public void initData() {
        // The three requests are asynchronous, so their callbacks may arrive in any order.
        initCityData();
        initBanner();
        initAreasData();
    }

    /**
     * Index into the area list posted on EventBus; defaults to 1 and falls back to 0 when the
     * list is too short for it.
     */
    private int areaId = 1;

    /**
     * No bounds check here; initAreasData clamps the value after setting it.
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * 该对象包含商圈id、游戏区id、电竞馆id信息
     * @return
     */
    public MyAreasListBean.DataBean getAreaInfo() {
        // Returns null before the district list loads. Example: with areaId 2 and three entries,
        // the third entry is returned.
        return areasListBean == null ? null : areasListBean.getData().get(areaId);
    }

    private void initAreasData() {
        // Hidden until the district list arrives, and shown again in the callback.
        llActionIcon.setVisibility(View.INVISIBLE);
        ActionRequestApi.getInstance().mapGetAreasList(mContext, "", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                // llActionIcon is tested because the reply can arrive after onDestroyView has
                // unbound the views.
                if (errorCode == 1 && response != null && llActionIcon != null) {
                    areasListBean = GsonUtil.getInstance().fromJson(response.toString(), MyAreasListBean.class);
                    llActionIcon.setVisibility(View.VISIBLE);
                    // 所选商圈(BaseApplication 保存的 AreaId)对应的附近区域
                    for (int i = 0; i < areasListBean.getData().size(); i++) {
                        if (areasListBean.getData().get(i).getDistrictId().equals(BaseApplication.getInstance().getAreaId())) {
                            setAreaId(i);
                        }
                    }
                    // Example: a one-entry list with areaId 1 gives 1 >= 1, so the index resets to
                    // 0.
                    if (areaId >= areasListBean.getData().size()) {
                        setAreaId(0);
                    }
                    // Posts the entry at areaId, falling back to the first entry when the list is
                    // shorter than the index.
                    EventBus.getDefault().post(new PostAreaInfo(areasListBean.getData().get(areaId)));
                    // Passes the bean to handler so the pager is built in handleMessage, which
                    // tests vpNearArea for null first.
                    handler.sendMessage(MessageUtils.getMessage(GET_AREA_LIST_SUCCEED, areasListBean));
                }
            }
        });
    }

    @OnClick({R.id.main_bell, R.id.ll_smart_life, R.id.ll_game_center, R.id.ll_lemei_live,
            R.id.ll_area_tv, R.id.ll_photo_self})
    void clickListener(View v) {
        switch (v.getId()) {
            case R.id.main_bell://铃铛按钮
                // With no logged-in role, the bell opens the login screen and stops there.
                if (BaseApplication.getRole() == null) {
                    IntentUtil.startActivity(mContext, LoginActivity.class);
                    return;
                }
                // The uuid is serialised as a one-key JSON object and appended as the data query
                // value. Example: uuid abc gives data={"uuid":"abc"}.
                String uuid = BaseApplication.getRole().getUuid();
                Map<String, Object> mapS = new HashMap<>();
                mapS.put("uuid", uuid);
                Gson gson = new Gson();
                requestBody = gson.toJson(mapS);
                bundle = new Bundle();
                bundle.putString("title", "\u6d88\u606f");
                bundle.putString("url", BuildConfig.SERVER + "/appweb/html/msg/msgCenter.html?data=" + requestBody);
                IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
                break;
            case R.id.ll_smart_life://智生活
                IntentUtil.startActivity(getActivity(), SmartActionActivity.class);
                break;
            case R.id.ll_game_center://活动中心
                bundle = new Bundle();
                // getAreaInfo returns null if the district list has not loaded yet, and that null
                // is what goes into the bundle.
                bundle.putSerializable("areaDataBean", getAreaInfo());
                IntentUtil.startActivity(mContext, ActionCenterActivity.class, bundle);
                break;
            case R.id.ll_lemei_live://乐美直播
                bundle = new Bundle();
                bundle.putString("url", URLHelper.LEMEI_LIVE_URL);
                IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
                break;
            case R.id.ll_area_tv://区域tv
                IntentUtil.startActivity(mContext, AreaTVActivity.class);
                break;
        }
    }

    /**
     * Reached only for views registered with setOnClickListener(this); here that is main_city,
     * registered in init.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_city:
                showCityPopupWindow(v);
                break;
        }
    }

    private void init(View v) {
        // The display is measured only while the static metric is still null.
        if (metric == null) {
            metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        }

        screenWidth = metric.widthPixels;
        mainCity = (CheckBox) v.findViewById(R.id.main_city);
        homePageBanner = (BannerLayout) v.findViewById(R.id.home_page_banner);
        mainBell = (LinearLayout) v.findViewById(R.id.main_bell);

        mainCity.setOnClickListener(this);
        // initData runs here, inside onCreateView, so all three requests start during view
        // creation.
        initData();
    }

    private ImageView[] mImageViews;

    private int[] imgIdArray;

    int[] colors = {Color.parseColor("#F6F7F8"), Color.parseColor("#E0115A"), Color.parseColor("#F8B62C"), Color.parseColor("#DA5050")};

    /**
     * Builds one page per district entry, in data order; the adapter reuses these prebuilt views
     * rather than inflating on demand.
     */
    private void initNearArea(final MyAreasListBean areasListBean) {
        final ArrayList<View> views = new ArrayList<>();
        for (MyAreasListBean.DataBean dataBean : areasListBean.getData()) {
            View view = View.inflate(mContext, R.layout.item_home_page_near_area, null);
            ImageView areaPic = (ImageView) view.findViewById(R.id.iv_area_pic);
            TextView areaName = (TextView) view.findViewById(R.id.tv_area_name);
            TextView areaDistance = (TextView) view.findViewById(R.id.tv_area_distance);
            Glide.with(mContext).load(dataBean.getViewDistrictImgURL())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(areaPic);
            areaName.setText(dataBean.getDistrictName());
            // Every page shows the same fixed distance: m2km(1525) gives "1.5km".
            areaDistance.setText(m2km(1525));
            views.add(view);
        }

        // instantiateItem returns the page view itself, so isViewFromObject can compare by
        // identity.
        vpNearArea.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                container.addView(views.get(position));
                // position is captured per page, so each page's click passes its own entry's image
                // URL as "url" to DistrctWebPagerActivity.
                views.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", areasListBean.getData().get(position).getViewDistrictImgURL());
                        IntentUtil.startActivity(HomePagerFragment.this.mActivity, DistrctWebPagerActivity.class, bundle);
                    }
                });
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }
        });
        // Starts on the page at areaId; with fewer pages ViewPager clamps to the last
        // available one.
        vpNearArea.setCurrentItem(areaId);
    }

    /**
     * Converts metres to kilometres, truncated to one decimal. Example: 1525 gives 1.525, then
     * 15.25, floored to 15, then 1.5, so "1.5km". floor rounds down, so 999 gives "0.9km", and
     * 2000 gives "2.0km" through double formatting.
     */
    private String m2km(float v) {
        double v1 = v / 1000f;
        v1 = Math.floor(v1 * 10) / 10;
        return v1 + "km";
    }

    private void location() {
        // Uses the application context, so the location client does not keep the activity alive.
        // The client stays in a field so onDestroyView can stop it.
        mlocationClient = new AMapLocationClient(mContext.getApplicationContext());
        mLocationOption = new AMapLocationClientOption();

        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：该方法默认为false。
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is ignored; otherwise latitude and longitude are stored on BaseApplication.
        if (null != aMapLocation) {
            BaseApplication.getInstance().setLatlng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        }
    }

    private void initBanner() {
        // The top banner is requested under the key gameHomePage; the second request fetches
        // ceremonyHomePage images for nearActionBanner.
        ActionRequestApi.getInstance().getBannerImg(getContext(), URLHelper.GET_BANNER_URL, "gameHomePage", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                // Parses only a successful, non-null response, like the other callbacks in this
                // class.
                if (errorCode == 1 && response != null) {
                    homePageBannerBean = GsonUtil.getInstance().fromJson(response.toString(), HomePageBannerBean.class);
                    ArrayList<String> urls = getUrls(homePageBannerBean);
                    setBanner(urls, homePageBanner);
                }
            }
        });
        //近期活动banner(游戏首页最下面的banner)
        ActionRequestApi.getInstance().getBannerImg(mContext, URLHelper.GET_BANNER_URL, "ceremonyHomePage", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                if (errorCode == 1) {
                    ArrayList<String> urls = getUrls(GsonUtil.getInstance().fromJson(response.toString(), HomePageBannerBean.class));
                    setBanner(urls, nearActionBanner);
                    // Auto-play is turned off for the lower banner after its URLs are set.
                    nearActionBanner.stopAutoPlay();
                }
            }
        });

        // Top banner item clicks are handled by an empty listener, so they open nothing.
        homePageBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // Every item in the lower banner opens the same activity, whatever the position.
        nearActionBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                IntentUtil.startActivity(getActivity(), AreaSellWebViewPagerActivity.class);
            }
        });

    }

    /**
     * Collects image URLs in data order; an empty data list gives an empty list.
     */
    private ArrayList<String> getUrls(HomePageBannerBean homePageBannerBean) {
        ArrayList<String> urls = new ArrayList<>();
        for (HomePageBannerBean.DataBean dataBean : homePageBannerBean.getData()) {
            urls.add(dataBean.getImgUrl());
        }
        return urls;
    }

    private static final int NS_HAC = 1;

    private void setBanner(List<String> imgRes, BannerLayout bannerLayout) {
        bannerLayout.setViewUrls(imgRes);
    }

    private TuCameraOption option;

    /**
     * 显示城市选择弹框
     *
     * @param v
     */
    private void showCityPopupWindow(View v) {
        if (cityPopup == null) {
            if (areasList != null && areasList.size() > 0) {
                LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = li.inflate(R.layout.main_city_popupwindow, null);
                listview = (ExpandableListView) view.findViewById(R.id.listview);
                // Removes the default expand and collapse arrow from the groups.
                listview.setGroupIndicator(null);
                areasAdapter = new MapAreasAdapter(getContext(), areasList, screenWidth);
                listview.setAdapter(areasAdapter);
                areasAdapter.notifyDataSetChanged();
                listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        // Shows the chosen area's name, stores its id in BaseApplication, closes
                        // the popup and reruns the district request, whose loop then matches
                        // against the new id.
                        mainCity.setText("" + areasList.get(groupPosition).getCommercialAreas().get(childPosition).getAreaName());
                        BaseApplication.getInstance().setAreaId(areasList.get(groupPosition).getCommercialAreas().get(childPosition).getAreaId());
                        cityPopup.dismiss();
                        cityPopup = null;
                        initAreasData();
                        return true;
                    }
                });

                cityPopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                cityPopup.setAnimationStyle(R.style.Animation_style);
                cityPopup.setFocusable(true);
                cityPopup.setOutsideTouchable(true);
                // A background drawable is set together with outside-touchable so that touches
                // outside the popup dismiss it.
                cityPopup.setBackgroundDrawable(new BitmapDrawable());
                // Collapses every group and clears cityPopup, so the next tap builds a fresh popup
                // with a new list and adapter.
                cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //收起所有已经展开的组
                        for (int i = 0; i < areasList.size(); i++) {
                            listview.collapseGroup(i);
                        }
                        cityPopup = null;
                    }
                });
                // 设置弹框出现的位置，在v的正下方，横轴向左偏移99dp
                cityPopup.showAsDropDown(v, DisplayUtil.dip2px(getContext(), -99), 0);
            } else {
                ToastUtil.showToast(getContext(), "\u5546\u5708\u52a0\u8f7d\u5931\u8d25");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null; the location client is then stopped and this
        // listener removed.
        ButterKnife.unbind(this);
        mlocationClient.stopLocation();
        mlocationClient.unRegisterLocationListener(this);
    }

    /**
     * Replaces areasList only when the response reports success with a non-empty list, so a failed
     * or empty reply keeps the previous areas. A non-success error code shows a toast.
     */
    private void initCityData() {
        MapRequestApi.getInstance().mapGetAreas(getContext(), "", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                if (errorCode == 1) {
                    Type type = new TypeToken<MapAreasResponse>() {
                    }.getType();
                    Gson gson = new Gson();
                    MapAreasResponse mapareasresponse = gson.fromJson(response.toString(), type);
                    if (mapareasresponse == null) {
                        return;
                    }
                    if (mapareasresponse.getSuccess() && mapareasresponse.getData() != null && mapareasresponse.getData().size() > 0) {
                        areasList.clear();
                        areasList.addAll(mapareasresponse.getData());
                    }
                } else {
                    ToastUtil.showToast(getContext(), "\u7f51\u7edc\u672a\u8fde\u63a5");
                }
            }
        });
    }


    /**
     * Event carrying the selected district, posted on EventBus by initAreasData; subscribers
     * receive it by this type. It is an inner class, so each event also holds a reference to the
     * fragment.
     */
    class PostAreaInfo {
        MyAreasListBean.DataBean dataBean;
        public PostAreaInfo(MyAreasListBean.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        public MyAreasListBean.DataBean getAreaInfo() {
            return dataBean;
        }
    }

    /**
     * Created in a field initialiser, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_AREA_LIST_SUCCEED:
                    if (vpNearArea != null) {
                        initNearArea(areasListBean);
                    }
                    break;
                // Builds an image record from cloudImgPath and the two oss fields as they stand
                // when the message arrives. It needs a logged-in role for the user id, and the
                // record is sent as form parameters produced by Req2Params.
                case 1:
                    AddImagesReq req = new AddImagesReq();
                    req.setIntroduction("Letao");
                    req.setOss_etag(oss_etag);
                    req.setOss_response_id(oss_requestId);
                    req.setShow_name("\u81ea\u62cd\u56fe");
                    req.setUser_id(BaseApplication.getRole().getUserId());
                    req.setUrladd(cloudImgPath);


                    executeRequest(new GsonRequest<>(Request.Method.POST, BuildConfig.SERVER + "/api/Show/AddImages", Temp.class, null, Req2Params(req),
                            new Response.Listener<Temp>() {
                                @Override
                                public void onResponse(Temp response) {
                                    // A status of 1 counts as success; any other status shows the
                                    // failure toast.
                                    if (response.getStatus() == 1) {
                                        Toast.makeText(mContext, "\u4e0a\u4f20\u6210\u529f", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, "\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, null));
                    break;
                // Failure toast for the upload path, with no request sent.
                case 2:
                    Toast.makeText(mContext, "\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private String cloudImgPath;
    private String oss_etag;
    private String oss_requestId;

    public void executeRequest(Request<?> request) {
        //设置超时时间、最大重试次数和退避倍数
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));
        RequestManager.addRequest(request, this);
    }

    /**
     * Walks from the request's own class up through its superclasses, stopping before Object, and
     * adds each declared field, static ones included, by name. When a superclass declares a field
     * with the same name as a subclass field, the superclass value overwrites the subclass entry.
     * Example: introduction set to Letao maps "introduction" to "Letao".
     */
    private Map<String, String> Req2Params(BaseReq baseReq) {

        Gson gson = new Gson();
        Class<?> clazz = baseReq.getClass();
        Map<String, String> requestParam = new HashMap<>();
        while (clazz != Object.class) {
            // An exception skips the rest of the current class's fields, but the walk still
            // continues to the superclass.
            try {
                Field[] fileds = clazz.getDeclaredFields();
                for (Field field : fileds) {
                    field.setAccessible(true);
                    if (requestParam == null) requestParam = new HashMap<>();
                    // Matches only fields declared exactly as ArrayList, which are sent as JSON; a
                    // field declared as List goes through toString instead.
                    if (field.getType().getSimpleName().equals("ArrayList")) {
                        requestParam.put(field.getName(), gson.toJson(field.get(baseReq)));
                    } else if (field.get(baseReq) == null) {
                        // Null fields are logged and left out of the map rather than sent as empty
                        // values.
                        Log.e("Gson-addParamsError", "counldn't find the value of param '" + field.getName() + "'");
                    } else {
                        requestParam.put(field.getName(), field.get(baseReq).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            clazz = clazz.getSuperclass(); //得到父类,然后赋给自己
        }
        return requestParam;
    }
}
