/*
 * Drives the map tab. onCreate reads the launch extras, shows the first-run guide, sets up the
 * map, text and voice search and shake, and starts three network loads: areas, categories and
 * filter maxima. When the area list arrives, showArea picks the commercial area, draws its circle
 * or polygon, lists its stores through search and loads the buildings that have indoor maps. Until
 * then area is null, and both search and shake do nothing. Search, shake and the indoor state
 * share the marker lists, the five filter arrays and selectedCategories, and every result replaces
 * the previous markers and list rows.
 */
package cn.gz.iletao.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.MapSearchAdapter;
import cn.gz.iletao.api.map.MapRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.AnalyzeBean;
import cn.gz.iletao.bean.VoiceBean;
import cn.gz.iletao.bean.map.IndoorCarBean;
import cn.gz.iletao.bean.map.IndoorPositionBean;
import cn.gz.iletao.bean.map.IndoorPositionResponse;
import cn.gz.iletao.bean.map.MapAreasBean;
import cn.gz.iletao.bean.map.MapAreasResponse;
import cn.gz.iletao.bean.map.MapCommercialAreasBean;
import cn.gz.iletao.bean.map.MapRecommendedGoodsBean;
import cn.gz.iletao.bean.map.MapRecommendedGoodsResponse;
import cn.gz.iletao.bean.map.MapScopeBean;
import cn.gz.iletao.bean.map.MapScopeResponse;
import cn.gz.iletao.bean.map.MapSearchResponse;
import cn.gz.iletao.bean.map.MapSearchSiteBean;
import cn.gz.iletao.bean.map.MapShakeRecommendSiteBean;
import cn.gz.iletao.bean.map.MapShakeResponse;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.presenter.AnalyzePresenter;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.SpUtils;
import cn.gz.iletao.utils.ToastUtil;
import cn.gz.iletao.view.IAnalyzeView;
import cn.gz.iletao.view.ShakeListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.selravex.restclient.ElfoneClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 地图主界面（ContainerActivity 的“地图”标签打开它）。
 * 视图由已提交的 MainActivity$$ViewBinder 绑定：第一次打开时依次显示操作引导图 iv_hud_1..4（bt_hud_next 翻页），
 * main_back 通过 EventBus 通知 ContainerActivity 切回打开地图前的标签页并关闭本页。
 * 地图显示所在商圈（范围圈/多边形）和商圈的店铺；可按文字或语音搜索商品（价格、折扣、关注、评价、信用五个区间
 * 由 view_price 等设置），搜索历史存在 BaseApplication；摇一摇推荐店铺；有室内地图的楼宇可进入，在楼内搜索店铺并记录停车位置。
 * H5 的“地址跳转地图”(cmd 10018) 会带上 siteLongitude / siteLatitude / fromWebview / areaId，地图移到该地点。
 */
public class MainActivity extends BaseActivity implements IAnalyzeView, LocationSource, AMapLocationListener,
        AMap.OnMarkerClickListener {
    /** SpUtils 中记录引导图是否还需要显示的 key。 */
    private static final String HUD_GUIDE_KEY = "mapHudGuide";
    /** ContainerActivity 打开地图时所在的标签页。 */
    public static final String CURRENT_PAGE = "currentPage";
    /** 搜索标示：1 店铺，2 商品。 */
    private static final int SEARCH_STORE = 1;
    /**
     * search() passes this as the search kind when any condition is set, and SEARCH_STORE
     * otherwise.
     */
    private static final int SEARCH_GOODS = 2;
    /** 摇一摇推荐店铺。 */
    private static final int RECOMMEND_STORE = 1;

    /**
     * Filled by ButterKnife.bind in onCreate, so these are null before that call; onBackPressed
     * also hands btHudNext and mainBack to next and back.
     */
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
    /**
     * The tab to return to; it defaults to ContainerActivity.HOME_PAGE when the extra is missing.
     */
    private int currentPage;

    /**
     * Built in onCreate in guide order; showHud relies on this order and on the length 4.
     */
    private ImageView[] hudImages;
    /** 当前显示的引导图下标，-1 表示没有显示引导。 */
    private int hudIndex = -1;

    private BaseApplication application;
    private MapView mapView;
    private AMap aMap;
    /**
     * AMap supplies it in activate and it is cleared in deactivate; onLocationChanged forwards
     * fixes only while it is set.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private TextView title;
    private TextView bottomMessage;
    private TextView voiceHint;
    private View carButton;
    private AutoCompleteTextView searchEdit;
    private LinearLayout categoriesLayout;
    /**
     * Row i shows the name whose store id is resultSiteIds.get(i). showSites refills both
     * together, so a list click can index resultSiteIds by position.
     */
    private ArrayAdapter<String> resultAdapter;

    /** 当前商圈。 */
    private MapCommercialAreasBean area;
    /**
     * At most one of areaCircle and areaPolygon belongs to the current area; showArea removes both
     * before it draws the new shape.
     */
    private Circle areaCircle;
    private Polygon areaPolygon;
    /** 当前进入的室内地图楼宇，null 表示在室外。 */
    private IndoorPositionBean indoorBuilding;
    /**
     * Markers of the last search or shake result, which showSites removes all together.
     */
    private final List<Marker> siteMarkers = new ArrayList<Marker>();
    /**
     * buildingMarkers.get(i) is the marker of buildings.get(i); onMarkerClick depends on this
     * pairing to map a tap to a building.
     */
    private final List<Marker> buildingMarkers = new ArrayList<Marker>();
    private final List<IndoorPositionBean> buildings = new ArrayList<IndoorPositionBean>();
    private final List<String> resultSiteIds = new ArrayList<String>();
    private final List<MapRecommendedGoodsBean> categories = new ArrayList<MapRecommendedGoodsBean>();
    /**
     * Categories switched on in the category strip; every outdoor search and every shake with a
     * keyword sends them.
     */
    private final List<MapRecommendedGoodsBean> selectedCategories = new ArrayList<MapRecommendedGoodsBean>();
    /**
     * The history list from BaseApplication, also handed to MapSearchAdapter. It is kept newest
     * first and saved as one comma-joined string.
     */
    private List<String> history;

    /** 五个筛选区间：折扣、价格、关注(人气)、评价、信用；最大值为 0 表示不筛选。 */
    private final double[] rangeMin = new double[5];
    /**
     * Indexed by the DISCOUNT to CREDIT constants; rangeMax[i] > 0 switches filter i on, and
     * rangeMin[i] is then its lower bound.
     */
    private final double[] rangeMax = new double[5];
    /**
     * Maxima from mapScopeMessage, used only as the hint in showRangeDialog; each is 0 until that
     * reply arrives.
     */
    private final double[] scopeMax = new double[5];
    /**
     * These indexes must match RANGE_NAMES and rangeViews as built in initView: 0 is discount, 1
     * is price, and so on up to 4.
     */
    private static final int DISCOUNT = 0, PRICE = 1, POPULARITY = 2, COMMENT = 3, CREDIT = 4;
    private static final String[] RANGE_NAMES = {"折扣", "价格", "关注", "评价", "信用"};
    private View[] rangeViews;

    private ShakeListener mShakeListener;
    private Vibrator mVibrator;
    private AnalyzePresenter analyzePresenter;
    private ElfoneClient elfoneClient;
    private SpeechRecognizer recognizer;
    /**
     * One instance parses every reply and also builds the stored car JSON.
     */
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_main);
        ButterKnife.bind(this);
        application = (BaseApplication) getApplicationContext();
        // Extras are absent when the tab opens normally; then currentPage keeps its default and
        // areaId comes from BaseApplication.
        Bundle bundle = getIntent().getExtras();
        currentPage = ContainerActivity.HOME_PAGE;
        if (bundle != null) {
            siteLongitude = bundle.getDouble("siteLongitude");
            siteLatitude = bundle.getDouble("siteLatitude");
            fromWebview = bundle.getBoolean("fromWebview");
            areaId = bundle.getString("areaId");
            currentPage = bundle.getInt(CURRENT_PAGE, ContainerActivity.HOME_PAGE);
        }
        // An H5 jump without areaId, or no extras at all, falls back to the last area stored in
        // BaseApplication.
        if (TextUtils.isEmpty(areaId)) {
            areaId = application.getAreaId();
        }
        // Must follow ButterKnife.bind, since the four views are null before it.
        hudImages = new ImageView[]{ivHud1, ivHud2, ivHud3, ivHud4};
        // The preference defaults to true, so a first run shows the guide; showHud writes false
        // once the user pages past the last picture.
        if (SpUtils.getBoolean(this, HUD_GUIDE_KEY, true)) {
            showHud(0);
        }
        // Views are looked up first, because the later setup and the network callbacks write to
        // title, bottomMessage, rangeViews and the list adapter.
        initView();
        // The map must exist before initCityData, whose reply leads to showArea drawing on aMap.
        initMap(savedInstanceState);
        initSearch();
        initVoice();
        initShake();
        // The three loads are asynchronous and can finish in any order; area, scopeMax and the
        // category strip each fill in when their own reply arrives.
        initCityData();
        initCategories();
        initScope();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.map_title);
        bottomMessage = (TextView) findViewById(R.id.map_bottom_message);
        voiceHint = (TextView) findViewById(R.id.map_voice_hint);
        carButton = findViewById(R.id.map_car);
        categoriesLayout = (LinearLayout) findViewById(R.id.map_categories);
        // Restores the message of the last result, which setBottomMessage also stores in
        // BaseApplication.
        bottomMessage.setText(application.getBottomMessage());
        carButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCar();
            }
        });
        // Ordered to match the index constants (DISCOUNT 0 through CREDIT 4), not the order in
        // which the fields are declared.
        rangeViews = new View[]{viewDiscount, viewPrice, viewAttention, viewEvaluation, viewCredit};
        for (int i = 0; i < rangeViews.length; i++) {
            // A final copy of the index, so each listener opens the dialog for its own filter.
            final int index = i;
            rangeViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRangeDialog(index);
                }
            });
        }
        ListView resultList = (ListView) findViewById(R.id.map_result_list);
        resultAdapter = new ArrayAdapter<String>(this, R.layout.map_result_items, R.id.map_result_items_name);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 店铺详情(H5)，返回时重新打开地图
                Bundle bundle = new Bundle();
                // position indexes resultSiteIds because showSites fills the adapter from the same
                // ids in the same order.
                bundle.putString(SpecialBrowserActivity.STORE_ID, resultSiteIds.get(position));
                bundle.putInt(SpecialBrowserActivity.TYPE, 3);
                IntentUtil.startActivity(context, SpecialBrowserActivity.class, bundle);
                // Finishing ends this screen, so area, markers and filters are rebuilt when the
                // map opens again; only the values kept in BaseApplication carry over.
                finish();
            }
        });
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs its lifecycle forwarded: this onCreate is matched by onResume, onPause,
        // onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        // A transparent stroke and fill with zero width hide the accuracy circle, leaving only the
        // location icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.showIndoorMap(true);
        // With this activity as its LocationSource, AMap calls activate() once my-location is
        // enabled, and activate starts the location client.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Only an H5 jump with both coordinates positive marks the site; a missing extra reads as
        // 0 and fails the check. Zoom 17 is closer than the area view's 16, and showArea skips its
        // own camera move when fromWebview is set, so the site stays in view.
        if (fromWebview && siteLongitude > 0 && siteLatitude > 0) {
            LatLng site = new LatLng(siteLatitude, siteLongitude);
            aMap.addMarker(new MarkerOptions().position(site)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_active)));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(site, 17f));
        }
    }

    /**
     * 文字搜索：输入框下拉显示搜索历史(MapSearchAdapter)，点“搜索”或键盘搜索键搜索。
     */
    private void initSearch() {
        searchEdit = (AutoCompleteTextView) findViewById(R.id.map_search_edit);
        history = application.getHistoricalRecord();
        searchEdit.setAdapter(new MapSearchAdapter(this, history));
        // With a threshold of 1, the history drop-down opens after one typed character.
        searchEdit.setThreshold(1);
        searchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a history entry puts its text in the box before this listener runs, so
                // textSearch reads the chosen keyword.
                textSearch();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so that default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    textSearch();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.map_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSearch();
            }
        });
    }

    /**
     * 语音搜索：讯飞听写得到的文字交给语义解析(ElfoneClient)，解析结果(VoiceBean)由 AnalyzePresenter 判断是追问还是开始搜索。
     */
    private void initVoice() {
        analyzePresenter = new AnalyzePresenter(this);
        recognizer = SpeechRecognizer.createRecognizer(this, null);
        // Plain results come back as text pieces, which onResult can append without any JSON
        // parsing.
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "plain");
        // analyze is posted to the main thread because it ends in view updates; runOnUiThread runs
        // it at once if the callback is already on that thread.
        elfoneClient = new ElfoneClient() {
            @Override
            public void ResultCallBack(String Message, final String ResultData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        analyze(ResultData);
                    }
                });
            }
        };
        findViewById(R.id.map_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceHint.setVisibility(View.VISIBLE);
                voiceHint.setText("请说话…");
                // The shared listener below collects the result of this session.
                recognizer.startListening(recognizerListener);
            }
        });
    }

    private final RecognizerListener recognizerListener = new RecognizerListener() {
        // Collects the pieces of one utterance. It is reset when speech begins, so a new session
        // does not append to the previous text.
        private final StringBuilder heard = new StringBuilder();

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
            heard.setLength(0);
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Pieces are appended in order; for example, the pieces "附近" and "咖啡" followed by
            // isLast give "附近咖啡", and only that joined text is sent for understanding.
            heard.append(results.getResultString());
            if (isLast) {
                voiceHint.setText(heard.toString());
                elfoneClient.understand(heard.toString());
            }
        }

        @Override
        public void onError(SpeechError error) {
            // After an error nothing is sent for understanding, and the hint shows the error text.
            voiceHint.setText(error.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /** 语义解析的结果。 */
    private void analyze(String resultData) {
        VoiceBean voiceBean = null;
        try {
            voiceBean = gson.fromJson(resultData, VoiceBean.class);
        } catch (JsonSyntaxException e) {
            // 连接失败时返回的不是 JSON
        }
        // A null bean covers both non-JSON text and empty input, for which Gson returns null.
        if (voiceBean == null) {
            ToastUtil.showToast(context, "网络未连接");
            return;
        }
        // The presenter answers through the view interface, with either setVoiceHint for a
        // follow-up question or beginSearch.
        analyzePresenter.start(voiceBean);
    }

    @Override
    public void setVoiceHint(String message) {
        voiceHint.setVisibility(View.VISIBLE);
        voiceHint.setText(message);
    }

    @Override
    public void beginSearch(AnalyzeBean analyzeBean) {
        voiceHint.setVisibility(View.GONE);
        // Speech sets only the price and discount ranges; the other three filters keep their
        // current values.
        if (analyzeBean.getPrice() != null) {
            setRange(PRICE, analyzeBean.getPrice().getMin(), analyzeBean.getPrice().getMax());
        }
        if (analyzeBean.getDiscount() != null) {
            setRange(DISCOUNT, analyzeBean.getDiscount().getMin(), analyzeBean.getDiscount().getMax());
        }
        // The false argument sets the text without filtering, so the history drop-down does not
        // open.
        searchEdit.setText(analyzeBean.getContent(), false);
        search(analyzeBean.getContent(), true);
    }

    private void setRange(int index, String min, String max) {
        // Empty or unparsable text becomes 0. An empty max therefore turns the filter off: min
        // "10" with max "" gives 10 and 0, and search and showRange both test max > 0.
        rangeMin[index] = parse(min);
        rangeMax[index] = parse(max);
        showRange(index);
    }

    private static double parse(String number) {
        try {
            // Also catches NullPointerException, because bean values from speech can be null.
            return Double.parseDouble(number);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private void showRange(int index) {
        String text = RANGE_NAMES[index];
        // For example, price 10 to 200 shows "价格 10-200"; with max 0 only the name shows, even if
        // min is set.
        if (rangeMax[index] > 0) {
            text += " " + format(rangeMin[index]) + "-" + format(rangeMax[index]);
        }
        ((TextView) rangeViews[index]).setText(text);
    }

    private static String format(double number) {
        // Whole values drop the fraction, so 200.0 gives "200", while 8.5 stays "8.5".
        return number == (long) number ? String.valueOf((long) number) : String.valueOf(number);
    }

    /** 设置一个筛选区间，提示里给出该项的最大值(mapScopeMessage)；最高值留空表示不筛选。 */
    private void showRangeDialog(final int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_range_popup, null);
        final EditText min = (EditText) view.findViewById(R.id.map_range_min);
        final EditText max = (EditText) view.findViewById(R.id.map_range_max);
        // Fields are prefilled only for an active filter; an inactive one opens empty.
        if (rangeMax[index] > 0) {
            min.setText(format(rangeMin[index]));
            max.setText(format(rangeMax[index]));
        }
        // The hint appears only after initScope's reply has set a positive maximum.
        if (scopeMax[index] > 0) {
            max.setHint("最高 " + format(scopeMax[index]));
        }
        new AlertDialog.Builder(this).setTitle(RANGE_NAMES[index]).setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming reruns the search at once, so the new range applies without
                        // pressing search.
                        setRange(index, min.getText().toString(), max.getText().toString());
                        textSearch();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void textSearch() {
        // Trimmed, so a keyword of spaces counts as empty and is not added to the history.
        search(searchEdit.getText().toString().trim(), false);
    }

    /** 搜索：在室内地图里搜楼内店铺；在室外有内容、分类或筛选区间时搜商品，都没有时列出商圈店铺。 */
    private void search(String keyword, boolean voiceRecog) {
        searchEdit.dismissDropDown();
        // Empty keywords are not recorded. A repeated keyword moves to the front instead of
        // appearing twice: history [b, a] plus a gives [a, b].
        if (!TextUtils.isEmpty(keyword)) {
            history.remove(keyword);
            history.add(0, keyword);
            application.setHistoricalRecord(TextUtils.join(",", history));
        }
        // History is updated even before an area is loaded, but every request needs the area id,
        // so nothing is sent until then.
        if (area == null) {
            return;
        }
        // Indoors only the keyword is sent, and categories and ranges are ignored. mapid must be
        // numeric text, or Long.parseLong throws.
        if (indoorBuilding != null) {
            MapRequestApi.getInstance().mapSearchStoreFromIndoor(context, uuid, area.getAreaId(),
                    Long.parseLong(indoorBuilding.getMapid()), keyword, searchCallBack);
            return;
        }
        // A goods search is used whenever any condition is set; an empty keyword with no
        // categories but a price max of 200 still gives SEARCH_GOODS. With no condition at all,
        // SEARCH_STORE lists the area's stores, which showArea's search("") relies on.
        boolean goods = !TextUtils.isEmpty(keyword) || !selectedCategories.isEmpty();
        // The loop ORs in each filter, so one active range is enough.
        for (double max : rangeMax) {
            goods |= max > 0;
        }
        // Without a fix yet, 0 and 0 are sent as the position.
        LatLng latLng = BaseApplication.latLng;
        MapRequestApi.getInstance().mapSearchGoods(context, goods ? SEARCH_GOODS : SEARCH_STORE,
                uuid, selectedCategories, area.getAreaId(),
                rangeMin[DISCOUNT], rangeMax[DISCOUNT], rangeMin[PRICE], rangeMax[PRICE],
                rangeMin[POPULARITY], rangeMax[POPULARITY], rangeMin[COMMENT], rangeMax[COMMENT],
                rangeMin[CREDIT], rangeMax[CREDIT], application.getStoreScope(),
                latLng == null ? 0 : latLng.longitude, latLng == null ? 0 : latLng.latitude,
                keyword, voiceRecog, searchCallBack);
    }

    private final IApiCallBack searchCallBack = new IApiCallBack() {
        @Override
        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
            // errorCode 1 is the only value treated as success; any other value is shown as no
            // network.
            if (errorCode != 1) {
                ToastUtil.showToast(context, "网络未连接");
                return;
            }
            MapSearchResponse searchResponse = gson.fromJson(response.toString(), MapSearchResponse.class);
            // A failed search leaves the previous markers and list in place.
            if (!searchResponse.getSuccess()) {
                ToastUtil.showToast(context, "" + searchResponse.getMsg());
                return;
            }
            List<String> ids = new ArrayList<String>();
            List<String> names = new ArrayList<String>();
            List<LatLng> positions = new ArrayList<LatLng>();
            for (MapSearchSiteBean site : searchResponse.getData()) {
                ids.add(site.getSiteId());
                names.add(site.getSiteName());
                positions.add(new LatLng(site.getSiteLatitude(), site.getSiteLongitude()));
            }
            // The plain icon marks search results, while shake results use the active icon.
            showSites(ids, names, positions, R.drawable.map_icon);
            setBottomMessage(names.isEmpty() ? "没有找到相关店铺" : "找到" + names.size() + "家店铺");
        }
    };

    /** 在地图和列表上显示店铺，替换之前的结果。 */
    private void showSites(List<String> ids, List<String> names, List<LatLng> positions, int icon) {
        // Old markers are removed from the map before the list is cleared, or they would stay
        // drawn with nothing referring to them.
        for (Marker marker : siteMarkers) {
            marker.remove();
        }
        siteMarkers.clear();
        // ids, names and positions must have the same length and order: entry i becomes marker i
        // and list row i, and the snippet keeps the store id.
        for (int i = 0; i < ids.size(); i++) {
            siteMarkers.add(aMap.addMarker(new MarkerOptions().position(positions.get(i)).title(names.get(i))
                    .snippet(ids.get(i)).icon(BitmapDescriptorFactory.fromResource(icon))));
        }
        resultSiteIds.clear();
        resultSiteIds.addAll(ids);
        resultAdapter.clear();
        resultAdapter.addAll(names);
    }

    /** 底部状态提示，保存在 BaseApplication 里，下次打开地图时仍然显示。 */
    private void setBottomMessage(String message) {
        bottomMessage.setText(message);
        application.setBottomMessage(message);
    }

    private void initShake() {
        // Used to give a vibration pattern while a shake request is running.
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                shake();
            }
        });
    }

    /** 摇一摇：有搜索内容时按搜索条件推荐商品所在店铺，否则推荐附近店铺。 */
    private void shake() {
        // A shake is ignored until an area is loaded, and also while indoors.
        if (area == null || indoorBuilding != null) {
            return;
        }
        // The listener stops so that more shaking during the request sends nothing further;
        // shakeCallBack restarts it.
        mShakeListener.stop();
        // The pattern waits 500 ms, vibrates 200, pauses 500 and vibrates 200; -1 plays it once,
        // and the reply cancels it early.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
        LatLng latLng = BaseApplication.latLng;
        double longitude = latLng == null ? 0 : latLng.longitude;
        double latitude = latLng == null ? 0 : latLng.latitude;
        String keyword = searchEdit.getText().toString().trim();
        // With an empty box the shake asks for nearby stores; with text it sends the current
        // search conditions.
        if (TextUtils.isEmpty(keyword)) {
            MapRequestApi.getInstance().mapShakeGoods(context, uuid, area.getAreaId(), RECOMMEND_STORE,
                    longitude, latitude, application.getStoreScope(), shakeCallBack);
        } else {
            MapRequestApi.getInstance().mapSearchShakeGoods(context, uuid, selectedCategories, area.getAreaId(),
                    rangeMin[DISCOUNT], rangeMax[DISCOUNT], rangeMin[PRICE], rangeMax[PRICE],
                    rangeMin[POPULARITY], rangeMax[POPULARITY], rangeMin[COMMENT], rangeMax[COMMENT],
                    rangeMin[CREDIT], rangeMax[CREDIT], application.getStoreScope(), longitude, latitude,
                    keyword, shakeCallBack);
        }
    }

    private final IApiCallBack shakeCallBack = new IApiCallBack() {
        @Override
        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
            // These run before any error return, so every reply ends the vibration and turns
            // shaking back on.
            mVibrator.cancel();
            mShakeListener.start();
            if (errorCode != 1) {
                ToastUtil.showToast(context, "网络未连接");
                return;
            }
            MapShakeResponse shakeResponse = gson.fromJson(response.toString(), MapShakeResponse.class);
            if (!shakeResponse.getSuccess()) {
                ToastUtil.showToast(context, "" + shakeResponse.getMsg());
                return;
            }
            List<String> ids = new ArrayList<String>();
            List<String> names = new ArrayList<String>();
            List<LatLng> positions = new ArrayList<LatLng>();
            for (MapShakeRecommendSiteBean site : shakeResponse.getData().getRecommendSites()) {
                ids.add(site.getSiteId());
                names.add(site.getSiteName());
                positions.add(new LatLng(site.getSiteLatitude(), site.getSiteLongitude()));
            }
            // The active icon tells shake recommendations apart from search results.
            showSites(ids, names, positions, R.drawable.map_icon_active);
            setBottomMessage(names.isEmpty() ? "附近暂无推荐" : "为您推荐" + names.size() + "家店铺");
        }
    };

    /** 商圈：打开时指定的(H5)或上次选定的，否则离当前位置最近的，都没有时取第一个；选定后记在 BaseApplication。 */
    private void initCityData() {
        MapRequestApi.getInstance().mapGetAreas(context, uuid, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                if (errorCode != 1) {
                    ToastUtil.showToast(context, "网络未连接");
                    return;
                }
                MapAreasResponse areasResponse = gson.fromJson(response.toString(), MapAreasResponse.class);
                if (!areasResponse.getSuccess() || areasResponse.getData() == null) {
                    return;
                }
                List<MapCommercialAreasBean> areas = new ArrayList<MapCommercialAreasBean>();
                // Cities are flattened, and only their commercial areas are candidates.
                for (MapAreasBean city : areasResponse.getData()) {
                    areas.addAll(city.getCommercialAreas());
                }
                MapCommercialAreasBean chosen = null;
                // There is no break, so if two areas share the id, the last one wins; equals on
                // the bean's id works even when areaId is null.
                for (MapCommercialAreasBean bean : areas) {
                    if (bean.getAreaId().equals(areaId)) {
                        chosen = bean;
                    }
                }
                LatLng latLng = BaseApplication.latLng;
                // Nearest is plain distance in degrees: an area at 23.13, 113.27 and a fix at
                // 23.12, 113.26 give hypot(0.01, 0.01), about 0.0141. One degree of longitude is
                // not scaled for latitude.
                if (chosen == null && latLng != null) {
                    double nearest = Double.MAX_VALUE;
                    for (MapCommercialAreasBean bean : areas) {
                        double distance = Math.hypot(bean.getAreaLatitude() - latLng.latitude,
                                bean.getAreaLongitude() - latLng.longitude);
                        if (distance < nearest) {
                            nearest = distance;
                            chosen = bean;
                        }
                    }
                }
                // With no match and no fix, the first area of the first city is used.
                if (chosen == null && !areas.isEmpty()) {
                    chosen = areas.get(0);
                }
                // An empty list leaves area null, so search and shake stay idle.
                if (chosen != null) {
                    showArea(chosen);
                }
            }
        });
    }

    private void showArea(MapCommercialAreasBean bean) {
        // Setting area is what enables search and shake.
        area = bean;
        areaId = bean.getAreaId();
        // The id is kept for the next opening; the store scope goes with every outdoor search and
        // shake.
        application.setAreaId(areaId);
        application.setStoreScope(bean.getAreaScope());
        title.setText(bean.getAreaName());
        LatLng center = new LatLng(bean.getAreaLatitude(), bean.getAreaLongitude());
        // After an H5 jump the camera stays on the site that initMap placed.
        if (!fromWebview) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 16f));
        }
        // Removes the shapes of the previous area, since showArea can run again.
        if (areaCircle != null) {
            areaCircle.remove();
        }
        if (areaPolygon != null) {
            areaPolygon.remove();
        }
        // 商圈类型 1 圆形，2 多边形("经度,纬度;经度,纬度;...")
        if (bean.getType() == 2 && !TextUtils.isEmpty(bean.getPolygonCoordinate())) {
            // For example, "113.26,23.12;113.27,23.13" splits on ';' and then ',', and the pair is
            // swapped because LatLng takes latitude first, so the first point becomes 23.12,
            // 113.26. A pair without a comma or with a non-number throws.
            List<LatLng> points = new ArrayList<LatLng>();
            for (String point : bean.getPolygonCoordinate().split(";")) {
                String[] lngLat = point.split(",");
                points.add(new LatLng(Double.valueOf(lngLat[1]), Double.valueOf(lngLat[0])));
            }
            areaPolygon = aMap.addPolygon(new PolygonOptions().addAll(points)
                    .fillColor(Color.argb(50, 25, 131, 230)).strokeColor(Color.argb(50, 25, 131, 230)).strokeWidth(2));
        } else if (bean.getAreaScope() > 0) {
            // Reached for type 1, or for type 2 without coordinates; the radius is the area scope
            // in metres, and a scope of 0 draws nothing.
            areaCircle = aMap.addCircle(new CircleOptions().center(center).radius(bean.getAreaScope())
                    .strokeColor(Color.argb(50, 128, 170, 210)).fillColor(Color.argb(50, 128, 170, 210)).strokeWidth(1));
        }
        // With no conditions set this lists all stores of the area; categories or ranges already
        // chosen turn it into a goods search.
        search("", false);
        // Buildings load only now, because the request needs the area id; their callback clears
        // the markers of any earlier area.
        initIndoorPosition();
    }

    /** 摇一摇顶部推荐的商品分类，点选后作为搜索和摇一摇的分类条件。 */
    private void initCategories() {
        MapRequestApi.getInstance().mapRecommendedGoodsList(context, uuid, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                if (errorCode != 1) {
                    return;
                }
                MapRecommendedGoodsResponse goodsResponse = gson.fromJson(response.toString(), MapRecommendedGoodsResponse.class);
                if (!goodsResponse.getSuccess() || goodsResponse.getData() == null) {
                    return;
                }
                categories.clear();
                categories.addAll(goodsResponse.getData());
                // The strip is rebuilt from scratch for each reply.
                categoriesLayout.removeAllViews();
                for (final MapRecommendedGoodsBean bean : categories) {
                    final TextView item = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.map_category_items, categoriesLayout, false);
                    item.setText(bean.getCategoryName());
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The view's selected state and the list change together, and each
                            // toggle reruns the search.
                            item.setSelected(!item.isSelected());
                            if (item.isSelected()) {
                                selectedCategories.add(bean);
                            } else {
                                // remove matches the same bean instance from categories that was
                                // added.
                                selectedCategories.remove(bean);
                            }
                            textSearch();
                        }
                    });
                    categoriesLayout.addView(item);
                }
            }
        });
    }

    /** 各筛选项的最大值。 */
    private void initScope() {
        MapRequestApi.getInstance().mapScopeMessage(context, uuid, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                if (errorCode != 1) {
                    return;
                }
                MapScopeResponse scopeResponse = gson.fromJson(response.toString(), MapScopeResponse.class);
                // data is read before the success check; a null scope is still caught by the check
                // below.
                MapScopeBean scope = scopeResponse.getData();
                if (!scopeResponse.getSuccess() || scope == null) {
                    return;
                }
                // Stored by the index constants, so each maximum lands in the dialog of the
                // matching filter.
                scopeMax[DISCOUNT] = scope.getDiscountMax();
                scopeMax[PRICE] = scope.getSalePriceMax();
                scopeMax[POPULARITY] = scope.getPopularityMax();
                scopeMax[COMMENT] = scope.getCommentMax();
                scopeMax[CREDIT] = scope.getCreditMax();
            }
        });
    }

    /** 商圈里有室内地图的楼宇，点楼宇标记进入室内。 */
    private void initIndoorPosition() {
        MapRequestApi.getInstance().mapIndoorPosition(context, area.getAreaId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                if (errorCode != 1) {
                    return;
                }
                IndoorPositionResponse positionResponse = gson.fromJson(response.toString(), IndoorPositionResponse.class);
                // data is read as a field here, not through a getter.
                if (!positionResponse.getSuccess() || positionResponse.data == null) {
                    return;
                }
                // Clears the buildings of an earlier area, so markers and the buildings list
                // always stay paired.
                for (Marker marker : buildingMarkers) {
                    marker.remove();
                }
                buildingMarkers.clear();
                buildings.clear();
                for (IndoorPositionBean building : positionResponse.data) {
                    buildings.add(building);
                    // Marker i is added in the same step as buildings i; its snippet holds the
                    // mapid.
                    buildingMarkers.add(aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(building.getGdlat(), building.getGdlnt()))
                            .title(building.getBuildingname()).snippet(building.getMapid())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_motion_image))));
                }
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Store markers are not in buildingMarkers, so indexOf gives -1 and the tap does nothing
        // extra.
        int index = buildingMarkers.indexOf(marker);
        if (index >= 0) {
            enterIndoor(buildings.get(index));
        }
        // Returning false keeps the map's default behaviour for the tap.
        return false;
    }

    private void enterIndoor(IndoorPositionBean building) {
        // A non-null indoorBuilding switches search to the indoor request, blocks shake and makes
        // back leave the building.
        indoorBuilding = building;
        title.setText(building.getBuildingname());
        // The car button is shown only here and hidden in leaveIndoor, because saveCar reads
        // indoorBuilding.
        carButton.setVisibility(View.VISIBLE);
        // Zoom 19 is closer than the area view's 16, showing a single building.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(building.getGdlat(), building.getGdlnt()), 19f));
        // Reruns the current keyword as an indoor search right away.
        textSearch();
    }

    private void leaveIndoor() {
        indoorBuilding = null;
        // area is set here, because building markers exist only after showArea.
        title.setText(area.getAreaName());
        carButton.setVisibility(View.GONE);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(area.getAreaLatitude(), area.getAreaLongitude()), 16f));
        // Returns the results to the outdoor search with the current conditions.
        textSearch();
    }

    /** 记录停车位置(所在楼宇的室内地图)，个人中心“我的车位”读取它。 */
    private void saveCar() {
        IndoorCarBean car = new IndoorCarBean();
        // mapid must be numeric text, or parsing throws.
        car.setIpalMapId(Long.parseLong(indoorBuilding.getMapid()));
        car.setBuildName(indoorBuilding.getBuildingname());
        // Stored as JSON in BaseApplication; it replaces any car position saved earlier.
        application.setCarMessage(gson.toJson(car));
        setBottomMessage("已记录停车位置：" + indoorBuilding.getBuildingname());
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Failed fixes, with a non-zero error code, are dropped and do not overwrite the stored
        // position.
        if (mListener != null && amapLocation != null && amapLocation.getErrorCode() == 0) {
            mListener.onLocationChanged(amapLocation);
            // The stored fix feeds later searches, shakes and the nearest-area choice.
            application.setLatlng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is created once; a repeated activate only swaps the listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            // High-accuracy mode, and the fixes arrive in onLocationChanged.
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationListener(this);
            mlocationClient.setLocationOption(option);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // The client is released here, and the field is nulled so a later activate builds a
            // new one.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 显示第 index 张引导图；超出最后一张时关闭引导，并记住以后不再显示。
     */
    private void showHud(int index) {
        // An index past the last picture matches no view, so every picture is hidden.
        for (int i = 0; i < hudImages.length; i++) {
            hudImages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        // Index 4, past the last picture, ends the guide: hudIndex becomes -1, the button is
        // hidden and the preference is set to false so later openings skip it.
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
        // Steps from the current picture; on the last one this ends the guide.
        showHud(hudIndex + 1);
    }

    /** 返回：在室内时回到室外；否则让 ContainerActivity 回到打开地图前的标签页，然后关闭地图。 */
    void back(View view) {
        // Indoors, back only leaves the building and keeps the map open.
        if (indoorBuilding != null) {
            leaveIndoor();
            return;
        }
        // ContainerActivity receives this over EventBus and switches to the tab saved in
        // currentPage.
        EventBus.getDefault().post(new ChangeCurrentPageMsg(currentPage));
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the guide is showing, back pages through it instead of leaving.
        if (hudIndex >= 0) {
            next(btHudNext);
        } else {
            back(mainBack);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Shaking is listened for only while the screen is in front.
        mShakeListener.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping here means no shake request can start while the screen is hidden.
        mShakeListener.stop();
        // 清除历史(MapSearchAdapter 的清除按钮)也要记住
        application.setHistoricalRecord(TextUtils.join(",", history));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Called directly, so the location client stops and is released even if AMap does not call
        // deactivate itself.
        deactivate();
        // Releases the speech recognizer created in initVoice.
        recognizer.destroy();
        ButterKnife.unbind(this);
    }

    /**
     * EventBus 消息：让 ContainerActivity 切换到第 pageNo 个标签页。
     */
    public static class ChangeCurrentPageMsg {
        /**
         * The tab index that the receiver switches to.
         */
        private final int pageNo;

        public ChangeCurrentPageMsg(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageNo() {
            return pageNo;
        }
    }
}
