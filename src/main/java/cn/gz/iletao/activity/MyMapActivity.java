/*
 * Shows a map of one business area, finds nearby store Bluetooth beacons, and runs a shake-to-win
 * lottery against the store it picks. onCreate sets up the map and shake listener, prepares beacon
 * ranging, and posts a runnable that loads the area outline. It also starts a background thread
 * that fetches the store list and places one marker per store, titled with the store's beacon
 * name. Ranging results are matched against that store list to switch marker icons. A shake, when
 * the user is logged in and beacons and stores are both present, picks a random matched store and
 * calls the game, prize and win-list endpoints in sequence on worker threads. Results come back as
 * toasts through a main-thread handler.
 */
package cn.gz.iletao.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.http.MapRequestApi;
import cn.gz.iletao.model.AddBleBean;
import cn.gz.iletao.model.AllDistrictBean;
import cn.gz.iletao.model.DistrictinfoBean;
import cn.gz.iletao.model.GameInfoBean;
import cn.gz.iletao.model.MapAreasBean;
import cn.gz.iletao.model.MapCommercialAreasBean;
import cn.gz.iletao.model.ResponseBean;
import cn.gz.iletao.model.UsrPrizeBean;
import cn.gz.iletao.utils.Constant;
import cn.gz.iletao.utils.ToastUtil;
import cn.gz.iletao.utils.flake.FlakeView;
import cn.gz.iletao.view.ShakeListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.NavigateArrowOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.aprilbrother.aprilbrothersdk.Beacon;
import com.aprilbrother.aprilbrothersdk.BeaconManager;
import com.aprilbrother.aprilbrothersdk.Region;
import com.aprilbrother.aprilbrothersdk.utils.AprilL;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * The activity is its own map location source, location listener, info-window adapter and marker
 * and map click listener, so every map callback lands in the methods of this class.
 */
public class MyMapActivity extends LeYaoBaseActivity implements View.OnClickListener, LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnMapClickListener {

     /*商圈所对应的坐标**/
    private LatLng LL_HJ = new LatLng(22.511496, 113.924210);
    /**
     * These coordinates, with the one above, are only fed into the bounds builder inside
     * onLocationChanged.
     */
    private LatLng LL_A1 = new LatLng(22.511675, 113.924146);
    private LatLng LL_B2 = new LatLng(22.511179, 113.924789);
    private LatLng LL_C3 = new LatLng(22.511546, 113.923641);
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar1)
    Toolbar toolbar;
    /**
     * Set to true by any marker click and never reset; render reads it to choose between the
     * detail layout and the title-only layout.
     */
    private boolean showDetail;

    private LatLng highLightPosition = null;
    /**
     * Last clicked marker, kept so that a tap on empty map can hide its info window.
     */
    private Marker currMarker;
    private AMap aMap;
    /**
     * Supplied by the map in activate and cleared in deactivate; onLocationChanged does nothing
     * while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private UiSettings mUiSettings;
    MarkerOptions marker1;
    private static final int REQUEST_ENABLE_BT = 1234;//蓝牙扫描请求码
    /**
     * Rebuilt on every ranging callback with only the beacons whose name has the product prefix,
     * and emptied in onStop; the shake handler checks its size to decide between the lottery and a
     * plain shake.
     */
    private ArrayList<Beacon> myBeacons;//存放扫描到的所有蓝牙信息
    private BeaconManager beaconManager;//蓝牙管理类
    /**
     * A region with null UUID, major and minor does not filter, so ranging reports every beacon in
     * range.
     */
    private static final Region ALL_BEACONS_REGION = new Region("apr", null, null, null);//Region 类的实例，用此实例可取出所有的beacon信息
    /**
     * One marker per store, added on the UI thread by getStoreData; each marker's title is the
     * store's beacon name, which is the key every icon update matches on.
     */
    private ArrayList<Marker> mkList = new ArrayList<Marker>();//声明一个存放所有商家坐标的息信ArrayList
    /**
     * Grows on every ranging callback without being cleared there; updateActiveStoreList clears
     * and rebuilds it before a store is drawn, so only that rebuild feeds the lottery.
     */
    private ArrayList<AddBleBean> activeStoreList = new ArrayList<AddBleBean>();//扫描到的所有商家
    /**
     * Becomes true the first time a ranging pass finds a prefixed beacon and is never reset;
     * onlyShark uses it to pick between a "no store here" toast and a "wait for the scan" toast.
     */
    private Boolean isBlueToothScanFinish = false;
    /**
     * Guards against a second lottery starting while the 2-second shake sequence of the first is
     * still running.
     */
    private Boolean isShark = false;
    /**
     * Created in initHandler on the main thread, so worker threads post Message objects here to
     * show toasts safely.
     */
    private Handler mhandler;
    private List<MapAreasBean> areasList = new ArrayList<>();
    private Circle circle_1;  //商圈的圆形区域
    private LatLng currentLatlng;  //当前的地点
    private LatLng circleLatlng;  //商圈的坐标
    /**
     * Area id read from Constant in init; it is sent with the store and area requests, and an
     * empty value blocks both shake flows.
     */
    private String areaId = "";
    /**
     * 2 draws the area as a polygon; any other value draws a circle.
     */
    private int circleType = 1; //商圈类型1.圆形2多边形
    /**
     * Circle radius in metres; keeps the default of 1000 when the server sends a scope of zero or
     * less.
     */
    private int circleScope = 1000;//圈圈的大小

    /**
     * Chosen at random by updateActiveStoreList; null means no scanned beacon matched a known
     * store.
     */
    private AddBleBean shakeStore; //摇一摇到的商家，为空或者不在商家的地方是代表没有摇到
    private static final int MSG_ONE = 1;
    private static final int MSG_HASHMAP = 2;
    private static final int MSG_RESOURSE = 3;
    private NavigateArrowOptions myPositionArrow; //定位当前位置
    /**
     * Maps server status codes to string resource ids; filled by intStringMap and read when a
     * MSG_HASHMAP message arrives.
     */
    private HashMap<Integer, Integer> stringMap = new HashMap<Integer, Integer>();  // 这个map是想存返回状态的相关信息的
    /**
     * Counts lottery requests, only for the log line in drawLottery.
     */
    private int connectTimes = 1;
    /** 震动器 **/
    private Vibrator mVibrator;
    /** 摇一摇实例，用于注册监听器**/
    private ShakeListener mShakeListener = null;
    private LinearLayout container;

    private GameInfoBean gameInfoBean;
    private List<DistrictinfoBean> DistrictList;
    private ArrayList<AddBleBean> storeList;
    private static String urlName = "";
    /**
     * Holds the latest response body from getStoreData or initGameInfo; both write it from their
     * own worker threads.
     */
    private static String jsonString = "";
    private Polygon polygon;//商圈场景会用到多边形
    /**
     * Vertices of the area polygon parsed in initCityData, each pair given as
     * "longitude,latitude".
     */
    private List<LatLng> circleLatLayList;  //商圈多边形的坐标组
    private LatLng circleLatLay; //商圈多边形的每一个点的工具
    @Bind(R.id.map)
    MapView mapView;


    protected Activity context;

    private String usId = "";
    private String usName = "";
    private MediaPlayer flakeplayer;
    private FlakeView flakeView;
    /**
     * A single client shared by every toConnect call.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Main-thread handler; the runnable below reloads the area data and is posted once from
     * onCreate and again each time getStoreData completes.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器

            try {
                // Any exception from the area request is printed and swallowed so the handler
                // thread keeps running.
                initCityData();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and ButterKnife binding must come first, because the toolbar, title and map
        // fields are bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymap);
        ButterKnife.bind(this);
        setupToolbar(true);
        setupTitle("摇一摇发现精彩");
        context = this;
        // The MapView must receive onCreate before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
        init();
        // The beacon manager has to exist before onStart, which checks Bluetooth support and
        // connects it.
        initBlueToothSearch();
        // Posted rather than called directly, so initCityData runs after onCreate returns.
        handler.post(runnable);
        // Relies on init having already set areaId, because the store request sends it as the
        // district id.
        getStoreData();
        // Runs last, but the handler is only used later by shake and lottery callbacks, so it
        // already exists when they first fire.
        initHandler();
    }

    //开始蓝牙扫描
    @Override
    protected void onStart() {
        super.onStart();
        // 检测本机是否支持蓝牙功能
        if (!beaconManager.hasBluetooth()) {
            Toast.makeText(this, "Device does not have Bluetooth Low Energy",
                    Toast.LENGTH_LONG).show();
        } else {
            if (!beaconManager.isBluetoothEnabled()) {//检测是否打开了蓝牙
                // If Bluetooth is off, the system enable dialog is shown, and the service
                // connection waits for its answer in onActivityResult.
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                connectToService();
            }
            // Shaking is enabled as soon as BLE exists, even while the service connection is still
            // pending.
            mShakeListener.start();
        }
    }

    //连接本地蓝牙服务
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Bluetooth enable request is handled; on RESULT_OK the beacon service is
        // connected, otherwise a toast explains that Bluetooth is off.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                connectToService();
            } else {
                Toast.makeText(this, "Bluetooth not enabled",
                        Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //停止扫描
    @Override
    protected void onStop() {
        try {
            // Clearing the beacons first means a shake after returning falls back to onlyShark
            // until a new ranging pass arrives.
            myBeacons.clear();
            beaconManager.stopRanging(ALL_BEACONS_REGION);
            beaconManager.disconnect();
        } catch (RemoteException e) {
            Log.d(TAG, "Error while stopping ranging", e);
        }
        mShakeListener.stop();
        super.onStop();
    }

    //连接本地蓝牙服务
    private void connectToService() {
        // Ranging can only start once the service reports ready, so startRanging is called inside
        // the callback; a RemoteException there is ignored and no ranging happens.
        beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady() {
                try {
                    beaconManager.startRanging(ALL_BEACONS_REGION);  //开始扫描
                } catch (RemoteException e) {
                }
            }
        });
    }


    /**
     * Creates the beacon manager and its listeners but does not start scanning; scanning begins in
     * connectToService.
     */
    private void initBlueToothSearch() {
        myBeacons = new ArrayList<Beacon>();  //存储所有整个的蓝牙信号
        beaconManager = new BeaconManager(this);  // 在创建蓝牙管理器的时候需要对其设置扫描周期
        // Scans in the foreground for 10000 ms with 0 ms wait between scans.
        beaconManager.setForegroundScanPeriod(10000, 0);
        AprilL.enableDebugLogging(true); //调试debug，开发者模式将这个开启有利于问题排查

        beaconManager.setRangingListener(new BeaconManager.RangingListener() {

            @Override
            public void onBeaconsDiscovered(Region region, List<Beacon> list) {
                Log.i(TAG, "rssi=" + list.size()); //可以扫到的商家的蓝牙个数
                // Each callback replaces the previous result, so myBeacons always reflects the
                // latest scan.
                myBeacons.clear();
                for (int i = 0; i < list.size(); i++) {
                    // Beacons with a null name or without the "BQL-iLeTao-" prefix are dropped.
                    if (list.get(i).getName() != null && list.get(i).getName().startsWith("BQL-iLeTao-")) {
                        myBeacons.add(list.get(i));  //能扫到的乐摇产品的蓝牙设备个数
                    }
                }
                // For each kept beacon, every store whose beacon name equals it is added to
                // activeStoreList, and any marker with that title gets the active icon.
                if (myBeacons != null && myBeacons.size() > 0) {
                    isBlueToothScanFinish = true;
                    for (int i = 0; i < myBeacons.size(); i++) {
                        // 商家数据可能尚未加载完成
                        for (int j = 0; storeList != null && j < storeList.size(); j++) {
                            if (myBeacons.get(i).getName().equals(storeList.get(j).get_ble_name())) { //把可以而扫描到的蓝牙设备收集起来
                                activeStoreList.add(storeList.get(j));
                                for (Marker amk : mkList) { //商圈图标的变化区分
                                    if (amk.getTitle().equals(storeList.get(j).get_ble_name())) {
                                        amk.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_active));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        beaconManager.setMonitoringListener(new BeaconManager.MonitoringListener() {
            @Override
            public void onEnteredRegion(Region region, List<Beacon> list) {
            }

            @Override
            public void onExitedRegion(Region region) {
            }
        });
    }

    /**
     * Called on the main thread from onCreate, so the Handler binds to the main looper and its
     * toasts run on the UI thread.
     */
    private void initHandler() {
        mhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_ONE:
                        break;
                    // arg1 carries a server status code; stringMap turns it into a string
                    // resource, for example status 3 becomes R.string.shake_too_often.
                    case MSG_HASHMAP: // Toast 信息
                        Toast.makeText(getApplicationContext(), getString(
                                stringMap.get(msg.arg1)), Toast.LENGTH_LONG)
                                .show();
                        break;
                    // arg1 carries a string resource id directly.
                    case MSG_RESOURSE:
                        Toast.makeText(getApplicationContext(), getString(
                                msg.arg1), Toast.LENGTH_LONG)
                                .show();
                        break;
                    default:
                        break;
                }
            }

        };
    }

    private void setupTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }

    /**
     * Uses the bound toolbar as the action bar only when none is set, then shows the back arrow
     * when isClose is true and hides the default title, because the title lives in toolbarTitle.
     */
    private void setupToolbar(boolean isClose) {
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(isClose);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    /**
     * Reads the logged-in user and the area id, configures the map and its callbacks, and wires
     * the shake listener; it must run before getStoreData, which reads areaId.
     */
    public void init() {
        getRoleMessage();
        areaId = Constant.getAreaId();

        // The map and its settings are fetched only once, so calling init again reuses them.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.showIndoorMap(true);
            mUiSettings = aMap.getUiSettings();  //获取设置
        }
        mUiSettings.setLogoPosition(0);
        mUiSettings.setScaleControlsEnabled(true);  //比例尺控件
        mUiSettings.setZoomControlsEnabled(true); //放大缩小
        mUiSettings.setScrollGesturesEnabled(true);// 默认true，设置是否可以通过手势滑动地图true代表可以
        mUiSettings.setTiltGesturesEnabled(false); //设置地图是否可以通过手势倾斜
        mUiSettings.setRotateGesturesEnabled(true);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setCompassEnabled(true);  //显示指南针

        //自定义样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        // A transparent stroke and fill, plus zero stroke width, hide the accuracy circle around
        // the location icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.showIndoorMap(true);  //室内地图，默认开启
        aMap.setLocationSource(this);// 设置定位监听
        // Enabling the location layer makes the map call activate, which starts the location
        // client.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnInfoWindowClickListener(this); //信息框的窗口点击时的回调
        aMap.setInfoWindowAdapter(this); //设置信息窗口显示的信息
        aMap.setOnMarkerClickListener(this); //点击Marker回调接口
        aMap.setOnMapClickListener(this); //点击地图回调接口
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//初始为正常地图
        // The snowflake view and shake sound are prepared here and only attached and played during
        // a lottery shake.
        flakeView = new FlakeView(this);
        flakeView.setShowNumber(20);
        flakeplayer = MediaPlayer.create(this, R.raw.shake);
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
        container = (LinearLayout) findViewById(R.id.main_container);

        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        //shake
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

            @Override
            public void onShake() {
                // Shakes are ignored when the app process reports background importance.
                if (isRunningForeground(context)) {
                    // An empty usId means getRoleMessage found no stored role, so the user gets a
                    // "please log in" toast instead of a shake.
                    if (!usId.equals("")) { // 判断手机是否登录了iTao账号
                        // 判断是否扫描到了蓝牙
                        if (myBeacons != null && myBeacons.size() > 0) {
                            if (storeList != null && storeList.size() > 0) {//已获取到商家数据
                                startSharkDrawLottery();
                            } else {
                                onlyShark(); // 没有商家数据，只摇一摇
                            }
                        } else {
                            onlyShark(); // 没扫描到蓝牙，只摇一摇
                        }
                    } else {
                        Message msg = new Message();
                        msg.arg1 = R.string.please_loading; // 未登录R.string.please_loading
                        msg.what = MSG_RESOURSE;
                        mhandler.sendMessage(msg);
                    }
                }
            }
        });
        // Fills the status-to-string map that MSG_HASHMAP messages rely on.
        intStringMap(); // 初始化返回状态的 MAP

    }

    /** 摇一摇后开始雪花飞舞，抽奖游戏启动 */
    private void startSharkDrawLottery() {
        // Only starts the effects and the game when an area is set and no other lottery shake is
        // running; the delayed reset below is scheduled either way.
        if (!TextUtils.isEmpty(areaId)&&!isShark) {//判断是否有既定区域
            isShark = true;
            // The shake listener stays stopped until the delayed runnable restarts it 2000 ms
            // later, so repeated shakes cannot stack.
            mShakeListener.stop();
            // Vibration pattern: wait 500 ms, vibrate 200 ms, pause 500 ms, vibrate 200 ms; -1
            // means it does not repeat.
            mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
            container.addView(flakeView);
            flakeplayer.start();
            initGameInfo();// 启动抽奖游戏
        }
        // After 2 seconds, stops vibration, clears the guard, restarts shake detection and removes
        // the snowflakes; with no area set it only shows a toast asking the user to pick an area.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                if (!TextUtils.isEmpty(areaId)) {
                    mVibrator.cancel();
                    isShark = false;
                    mShakeListener.start();
                    container.removeAllViews();
                    // Switches the chosen store's marker from the highlight image set in
                    // setMakerHighlight to the active icon.
                    if (shakeStore != null) { // 没有摇到商家时不更新图标
                        for (Marker amk : mkList) {
                            if (amk.getTitle().equals(shakeStore.get_ble_name())) {
                                amk.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_active));
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(context, "请先选择商圈!");
                }

            }
        }, 2000);
    }

    /**
     * Gives shake feedback without a lottery; with no area set it does nothing, not even the
     * delayed toast.
     */
    private void onlyShark() {
        if (!TextUtils.isEmpty(areaId)) {//判断是否有既定区域
            mShakeListener.stop();
            mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {

                if (!TextUtils.isEmpty(areaId)) {//判断是否有既定区域
                    mVibrator.cancel();
                    mShakeListener.start();
                    Message msg = new Message();       // 提示“暂无商家”或“请稍后蓝牙扫描完毕”的Toast
                    // Reaching here with the flag true means an earlier scan found beacons but
                    // none match a store now; false means no prefixed beacon has been seen yet.
                    if (isBlueToothScanFinish) { //判断蓝牙是否扫描完毕
                        msg.arg1 = R.string.here_no_store;
                    } else {
                        msg.arg1 = R.string.please_wait_blt_scan;
                    }
                    msg.what = MSG_RESOURSE;
                    mhandler.sendMessage(msg);
                }
            }
        }, 2000);

    }

    /**
     * 标记跳动动画
     *
     * @param marker
     */
    public void jumpPoint(final Marker marker) {
        // Animates a marker dropping onto its spot with a bounce over 1500 ms, redrawing about
        // every 16 ms on the calling thread's handler.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        // The start point is the marker's screen position moved 100 pixels up, then converted back
        // to map coordinates.
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Elapsed time over duration gives the input, e.g. 750 ms gives 0.5; the bounce
                // interpolator then gives t, which is 0 at the start and 1 at 1500 ms.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                // Position is t times the marker position plus (1 - t) times the raised start, so
                // t = 0 puts it at the start and t = 1 on the marker position.
                double lng = t * marker.getPosition().longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * marker.getPosition().latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Once t reaches 1 the runnable stops reposting itself and the animation ends.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * 选择背景图层
     *
     * @param layerName
     */
    private void setLayer(String layerName) {
        // Compares against localized resource strings, so the caller must pass one of those exact
        // strings; any other name leaves the map type unchanged.
        if (layerName.equals(getString(R.string.normal))) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else if (layerName.equals(getString(R.string.satellite))) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else if (layerName.equals(getString(R.string.night_mode))) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else if (layerName.equals(getString(R.string.navi_mode))) {
            aMap.setMapType(AMap.MAP_TYPE_NAVI);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        // Returns false even after handling home, so the event is not marked as consumed.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        mShakeListener.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client on every pause.
        deactivate();
        mShakeListener.stop();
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
        mShakeListener.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Forwards the fix to the map so the location icon moves, then stops the client, so only
        // the first fix after activate is shown.
        if (mListener != null) {
            mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(LL_HJ);
            builder.include(LL_A1);
            builder.include(LL_B2);
            builder.include(LL_C3);
            LatLngBounds bounds = builder.build();

            mlocationClient.stopLocation();
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Creates and starts a high-accuracy location client only when none exists, so repeated
        // activate calls reuse the running client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();// 启动定位
        }
    }

    @Override
    public void deactivate() {

        // Clears both the listener and the client, so the next activate builds a fresh client.
        mListener = null;
        if (mlocationClient != null) {

            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * Returning null from both adapter methods leaves the info window to the map's default
     * rendering.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {
        // With showDetail true it shows the detail section with the marker title and a snippet
        // prefixed "商城活动:", and hides the snippet; otherwise it shows only the title line.
        if (showDetail) {
            view.findViewById(R.id.detail_ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.title1).setVisibility(View.GONE);
            ImageView tile = ((ImageView) view.findViewById(R.id.badge));
            tile.setVisibility(View.GONE);

            String title = marker.getTitle();
            TextView titleUi = ((TextView) view.findViewById(R.id.title));
            if (title != null) {
                titleUi.setText(title);
            } else {
                titleUi.setText("");
            }

            // The prefix is always concatenated, so this string is never null and the empty-text
            // branch below does not run.
            String snippet = "商城活动:" + marker.getSnippet();
            TextView snippetUi = ((TextView) view.findViewById(R.id.snippet2));
            if (snippet != null) {
                snippetUi.setText(snippet);
            } else {
                snippetUi.setText("");
            }
            snippetUi.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.detail_ll).setVisibility(View.GONE);
            view.findViewById(R.id.title1).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.title1)).setText(marker.getTitle());
        }
    }

    /**
     * Records the marker for onMapClick and turns on detailed rendering; returning false lets the
     * map run its default click behaviour as well.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        currMarker = marker;
        showDetail = true;
        return false;
    }

    /**
     * Hides the last clicked marker's info window; it does nothing when no marker has been
     * clicked.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (currMarker != null) {
            currMarker.hideInfoWindow();
        }
    }

    /**
     * 跳转到具体的商圈
     */
    private void setMapLocation() {
        // initCityData can run inside a network callback, so the camera move is posted to the UI
        // thread; it centres circleLatlng at zoom 14.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {

                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            circleLatlng, 14f));
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Corners are returned in the order south-west, south-east, north-east, north-west; for
     * example, centre (22.5, 113.9) with half width 0.01 and half height 0.005 gives (22.495,
     * 113.89) first and (22.505, 113.89) last.
     */
    private List<LatLng> createRectangle(LatLng center, double halfWidth,
                                         double halfHeight) {
        return Arrays.asList(new LatLng(center.latitude - halfHeight,
                        center.longitude - halfWidth), new LatLng(
                        center.latitude - halfHeight, center.longitude
                        + halfWidth),
                new LatLng(center.latitude + halfHeight, center.longitude
                        + halfWidth), new LatLng(center.latitude
                + halfHeight, center.longitude - halfWidth));
    }

    /**
     * Parses "lng,lat;lng,lat" text with longitude first, so "113.92,22.51" becomes LatLng(22.51,
     * 113.92); a segment without a comma or with a non-number throws.
     */
    private List<LatLng> createDRect(String rects) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        String[] rec = rects.split(";");
        for (String str : rec) {

            double lat = Double.parseDouble(str.substring(str.indexOf(",") + 1));
            double lng = Double.parseDouble(str.substring(0, str.indexOf(",")));
            latLngs.add(new LatLng(lat, lng));
        }
        return latLngs;

    }

    /**
     * Needs storeList to be non-null, which the shake handler checks before it calls
     * startSharkDrawLottery.
     */
    private void updateActiveStoreList() {
        activeStoreList.clear(); // 只算这次扫描到的商家
        shakeStore = null;
        for (int i = 0; i < myBeacons.size(); i++) {
            for (int j = 0; j < storeList.size(); j++) {
                // A store is added once for each beacon whose name matches it, so two beacons with
                // the same name make it twice as likely to be picked.
                if (myBeacons.get(i).getName().equals(storeList.get(j).get_ble_name())) { //把可以而扫描到的蓝牙设备收集起来
                    activeStoreList.add(storeList.get(j));
                }
            }
        }
        if (activeStoreList.size() != 0) {
            Random rand = new Random();
            // nextInt(n) returns a value from 0 up to n minus 1; with three active stores the
            // index is 0, 1 or 2.
            int num = rand.nextInt(activeStoreList.size()); //获取0到活跃商家的数量，return的范围是0（含）到n（不含）的区间
            shakeStore = activeStoreList.get(num);// 随机获取一个商家

        }

    }

    /**
     * Chooses the store, highlights its marker, and then, on a worker thread, fetches that store's
     * current game; a found game leads to drawLottery. With no matching store it shows the
     * not-in-range toast.
     */
    private void initGameInfo() {
        updateActiveStoreList();
        if (shakeStore != null) {
            setMakerHighlight();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // 根据蓝牙信息获取游戏信息
                    try {
                        // toConnect blocks, which is why this runs on a new thread; the query
                        // comes from shakeStore's beacon name, major, minor and UUID.
                        jsonString = toConnect(BuildConfig.SERVER + "/api/ble/GetNowBLEGameInfo?" + initGetBLEGameInfoBean());
                        Gson gson = new Gson();
                        AllDistrictBean all = gson.fromJson(jsonString, AllDistrictBean.class);
                        // The result is a JSON string inside the envelope and is parsed a second
                        // time into GameInfoBean, which drawLottery and its parameter builders
                        // read.
                        if (all.getResult() != null) {
                            gameInfoBean = gson.fromJson(all.getResult(),
                                    new TypeToken<GameInfoBean>() {
                                    }.getType());
                            // 抽奖
                            drawLottery();
                        } else {
                            Message msg = new Message();
                            // Status 4 maps to R.string.no_winning in stringMap.
                            msg.arg1 = 4; // 暂时无法抽奖,稍后尝试
                            msg.what = MSG_HASHMAP;
                            mhandler.sendMessage(msg);
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            Message msg = new Message();

            msg.arg1 = R.string.not_in_bluetooth_range;  //  不在该商家的范围类显示，显示Toast
            msg.what = MSG_RESOURSE;
            mhandler.sendMessage(msg);
        }

    }


    /**
     * Requests a prize for gameInfoBean and the current user on another worker thread and shows
     * the returned status as a toast; only status 1 continues to winningProcess.
     */
    private void drawLottery() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 抽奖
                try {
                    Log.e("wangwu", "第" + connectTimes + "次连接");
                    connectTimes++;
                    String jsonBody = toConnect(BuildConfig.SERVER + "/api/ble/ShakePrize?" + initShakePrizeBean());
                    Gson gson = new Gson();
                    AllDistrictBean all = gson.fromJson(jsonBody,
                            AllDistrictBean.class);
                    Message msg = new Message();
                    // The raw status becomes arg1, and the handler looks it up in stringMap, which
                    // covers codes 0 to 6.
                    msg.arg1 = all.getStatus();
                    msg.what = MSG_HASHMAP;
                    mhandler.sendMessage(msg);
                    if (all.getStatus() == 1) {
                        winningProcess();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }


            }
        }).start();
    }

    /**
     * 中奖流程：1.入库。2.请求中奖列表详细
     */

    private void winningProcess() {
        // Fetches the user's win list on a worker thread; the parsed bean is kept only inside the
        // thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 获取中奖列表
                try {
                    String jsonBody = toConnect(BuildConfig.SERVER + "/api/ble/GameMyWinList?" + initGameMyWinBean());
                    Gson gson = new Gson();
                    UsrPrizeBean bean = gson.fromJson(jsonBody,
                            UsrPrizeBean.class);

                } catch (Exception e) {

                    e.printStackTrace();
                }


            }
        }).start();
    }


    /**
     * Runs a synchronous GET, so it must only be called off the main thread; it prints every
     * response header and returns the body as text. Network and I/O failures are thrown to the
     * caller's catch block.
     */
    private String toConnect(String Url) throws Exception {
        Request request = new Request.Builder()
                .url(Url)
                .build();
        Response response = client.newCall(request).execute();
        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
        }

        return response.body().string();

    }

    /**
     * 获取商圈位置,需要商圈Id参数
     */
    private void getStoreData() {
        // Loads the area's stores on a worker thread, then schedules the area runnable again after
        // 500 ms; an exception skips that reschedule.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    jsonString = null;
                    // Cleared first, so the static field holds this response or stays null if the
                    // request throws.
                    jsonString = toConnect(BuildConfig.SERVER + "/api/ble/GetAllBLEAddress?_districtId=" + areaId);
                    Gson gson = new Gson();
                    AllDistrictBean all = gson.fromJson(jsonString,
                            AllDistrictBean.class);
                    // The store list comes as a JSON string inside the envelope's result; when the
                    // result is null no markers are added.
                    String json = all.getResult();

                    if (json != null) {
                        storeList = gson.fromJson(json,
                                new TypeToken<List<AddBleBean>>() {
                                }.getType());
                        if (storeList != null && storeList.size() >= 0) {
                            // 标记在主线程添加，蓝牙扫描与摇一摇也在主线程读取 mkList
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (AddBleBean bean : storeList) {
                                        // addressX is read as latitude and addressY as longitude;
                                        // a value that is not a number throws inside the UI
                                        // runnable.
                                        LatLng pStoreloc = new LatLng(Double.valueOf(bean.get_addressX()), Double.valueOf(bean.get_addressY()));
                                        // Anchor (0, 0) pins the image's top-left corner to the
                                        // store position; the title set here is the beacon name
                                        // every icon update matches on.
                                        Marker mk = aMap.addMarker(new MarkerOptions().anchor(0.0f, 0.0f)
                                                .icon(BitmapDescriptorFactory
                                                        .fromResource(R.drawable.map_icon))
                                                .position(pStoreloc).title(bean.get_ble_name())
                                                .snippet("").draggable(false).setFlat(false).period(50));
                                        mkList.add(mk);
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(getContext(),
                                    "该商圈无大屏设备", Toast.LENGTH_SHORT).show();
                        }

                    }
                    // Repeats the area load so the outline is redrawn after the stores have been
                    // fetched.
                    handler.postDelayed(runnable, 500);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** 抽奖中，为高亮显示中奖商家 **/
    private void setMakerHighlight() {
        // Needs shakeStore to be non-null, which initGameInfo checks before calling it.
        for (Marker amk : mkList) {
            if (amk.getTitle().equals(shakeStore.get_ble_name())) {
                amk.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_motion_image));
            }
        }
    }




    /**
     * Requests the areas for areaId, finds the commercial area whose id equals areaId, moves the
     * camera to it, and draws it as a polygon or a circle; a failed request or empty response
     * posts a toast.
     */
    private void initCityData() {

        MapRequestApi.getInstance().mapGetAreas(context, areaId, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                // errorCode 1 is treated as success; any other value shows the check-network
                // toast.
                if (errorCode == 1) {
                    Type type = new TypeToken<ResponseBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    ResponseBean mapareasresponse = gson.fromJson(response.toString(), type);
                    if (mapareasresponse != null) {
                        // The old area list is replaced only when the response is successful and
                        // non-empty; otherwise the previous list and overlay stay as they are.
                        if (mapareasresponse.getSuccess() && mapareasresponse.getData() != null && mapareasresponse.getData().size() > 0) {
                            areasList.clear();
                            areasList.addAll(mapareasresponse.getData());
                            if (!TextUtils.isEmpty(areaId)) {
                                if (areasList.size() > 0) {
                                    for (int i = 0; i < areasList.size(); i++) {
                                        if (areasList.get(i).getCommercialAreas() != null && areasList.get(i).getCommercialAreas().size() > 0) {
                                            for (int j = 0; j < areasList.get(i).getCommercialAreas().size(); j++) {
                                                // Every commercial area with a matching id is drawn,
                                                // so duplicate ids would each redraw the overlay in
                                                // turn.
                                                if (areaId.equals(areasList.get(i).getCommercialAreas().get(j).getAreaId())) {
                                                    areaId = areasList.get(i).getCommercialAreas().get(j).getAreaId();
                                                    circleLatlng = new LatLng(areasList.get(i).getCommercialAreas().get(j).getAreaLatitude(), areasList.get(i).getCommercialAreas().get(j).getAreaLongitude());
                                                    setMapLocation();
                                                    circleType = areasList.get(i).getCommercialAreas().get(j).getType();

                                                    if (circleType == 2) {
                                                        circleLatLayList = new ArrayList<LatLng>();
                                                        // Polygon text is split on ";" into points and each
                                                        // point on "," with longitude first; at least 2
                                                        // segments are needed to parse, and at least 3
                                                        // points to draw.
                                                        if (!TextUtils.isEmpty(areasList.get(i).getCommercialAreas().get(j).getPolygonCoordinate())){
                                                            String[] allCircleMessage = areasList.get(i).getCommercialAreas().get(j).getPolygonCoordinate().split(";");
                                                            if (allCircleMessage.length >= 2) {
                                                                for (int k = 0; k < allCircleMessage.length; k++) {
                                                                    String[] latlnymessage = allCircleMessage[k].split(",");
                                                                    circleLatLay = new LatLng(Double.valueOf(latlnymessage[1]), Double.valueOf(latlnymessage[0]));
                                                                    circleLatLayList.add(circleLatLay);
                                                                }
                                                                if (circleLatLayList.size() >= 3) {
                                                                    // The circle is removed before the polygon is drawn
                                                                    // so only one shape shows; an older polygon is not
                                                                    // removed on this path.
                                                                    if (circle_1 != null) {
                                                                        circle_1.remove();
                                                                    }
                                                                    polygon = aMap.addPolygon(new PolygonOptions()
                                                                            .addAll(circleLatLayList)
                                                                            .fillColor(Color.argb(50, 25, 131, 230))
                                                                            .strokeColor(Color.argb(50, 25, 131, 230))
                                                                            .strokeWidth(2));
                                                                }
                                                            }

                                                        }
                                                    } else {

                                                        // For example, a scope of 500 draws a 500 m circle,
                                                        // while a scope of 0 keeps the previous value, 1000
                                                        // m at first.
                                                        if (areasList.get(i).getCommercialAreas().get(j).getAreaScope() > 0) {
                                                            circleScope = areasList.get(i).getCommercialAreas().get(j).getAreaScope();
                                                        }

                                                        getCircleForBusiness(circleScope, circleLatlng);
                                                    }


                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } else {
                        Message msg = new Message();
                        msg.arg1 = R.string.get_game_lose;
                        msg.what = MSG_RESOURSE;
                        mhandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.arg1 = R.string.check_net;
                    msg.what = MSG_RESOURSE;
                    mhandler.sendMessage(msg);

                }
            }
        });
    }

    //商家需要的圈圈
    private void getCircleForBusiness(int number, LatLng latlng) {
        // Removes both the old circle and any polygon, so each call leaves at most one area shape;
        // a non-positive radius leaves none.
        if (circle_1 != null) {
            circle_1.remove();
        }
        if (polygon != null) {
            polygon.remove();
        }
        if (number > 0) {
            circle_1 = aMap.addCircle(new CircleOptions()
                    .center(latlng)
                    .radius(number)
                    .strokeColor(Color.argb(50, 128, 170, 210))
                    .fillColor(Color.argb(50, 128, 170, 210))
                    .strokeWidth(1));
        }
    }





    /**
     * 获取抽奖所需的参数
     */
    private String initGetBLEGameInfoBean() {
        // Builds the game-info query from shakeStore, so shakeStore must be set, as initGameInfo
        // ensures.
        String urlParameter = null;
        if (urlParameter == null) {
            urlParameter = "_ble_name=" + shakeStore.get_ble_name()
                    + "&_ble_major=" + shakeStore.get_ble_major() + "&_ble_minor=" + shakeStore.get_ble_minor() + "&_ble_uuid=" + shakeStore.get_ble_uuid();
        }
        return urlParameter;
    }

    //  抽奖传入参数
    private String initShakePrizeBean() {
        // Reads gameInfoBean, which initGameInfo sets just before it calls drawLottery, together
        // with the user id and name from getRoleMessage.
        String urlParameter = "_bleid=" + gameInfoBean.get_ble_id() + "&_gameid=" + gameInfoBean.get_id()
                + "&_key=YOUR_API_KEY&_usrid=" + usId + "&_usrname=" + usName;
        return urlParameter;
    }

    // 获取中奖列表传入参数
    private String initGameMyWinBean() {
        // Also reads gameInfoBean and usId, so it is only valid after a game has been fetched.
        String urlParameter = "_usrid=" + usId + "&_pageNow=" + gameInfoBean.get_ble_id()
                + "&_pageSize=YOUR_API_KEY&_canSettle=" + usId;
        return urlParameter;
    }

    /**
     * 初始化返回状态和String资源的MAP
     */

    private void intStringMap() {
        // Status codes 0 to 6 sent back by the prize and game requests map to the toast strings
        // below.
        stringMap.put(0, R.string.request_error);
        stringMap.put(1, R.string.win_game);
        stringMap.put(2, R.string.has_no_game);
        stringMap.put(3, R.string.shake_too_often);
        stringMap.put(4, R.string.no_winning);
        stringMap.put(5, R.string.key_error);
        stringMap.put(6, R.string.get_game_lose);

    }

    /**
     * 判断应用是否在前台运行
     */
    private boolean isRunningForeground(Context context) {
        // Looks up the app's own process among the running processes: background importance
        // returns false, any other importance returns true.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            if (appProcess.processName.equals(packageName)) {
                if (appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    return false;
                } else {
                    Log.i("前台", appProcess.processName);
                    return true;
                }
            }
        }
        // If the process is not in the list, it is treated as not in the foreground and the shake
        // is ignored.
        return false;
    }


    //获取登录者信息
    public void getRoleMessage() {
        // Reads the role JSON saved under "roleMessage" in the "login" preferences; a missing or
        // empty value leaves usId and usName at their empty defaults.
        SharedPreferences sp = getSharedPreferences("login", 0);
        String roleMessage = sp.getString("roleMessage", "");
        /*根据存取索引，获取它所代表的字符串，如果没有则赋值为""*/
        Role role = null;
        if (!TextUtils.isEmpty(roleMessage)) {
            Gson gson = new Gson();
            role = gson.fromJson(roleMessage, Role.class);

        }
        // A null role leaves usId empty, and the shake listener treats that as logged out.
        if (role != null) { // 未登录时保持空的用户信息
            usId = role.getUserId();
            usName = role.getNickname();
        }
    }



}
