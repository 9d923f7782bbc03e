/*
 * Acts as the process-wide Application object. onCreate sets up the SDKs, the image loader, the
 * crash handler, the shared HTTP client timeout and logging, and stores itself in mInstance so
 * that static accessors can hand it out afterwards. Most of the remaining methods are getter and
 * setter pairs over two SharedPreferences files, "login" and "map". The setters write with a
 * synchronous commit, and the getters fall back to a fixed default when a key is absent. The role,
 * latLng and beacon list live only in static fields and are gone when the process ends.
 * addActivity and exit delegate to the AppManager obtained in onCreate.
 */
package cn.gz.iletao.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.gz.iletao.bean.Role;
import cn.gz.iletao.manager.AppManager;
import cn.gz.iletao.manager.RequestManager;
import cn.gz.iletao.ui.CrashHandler;

import com.amap.api.maps.model.LatLng;
import com.aprilbrother.aprilbrothersdk.Beacon;
import com.aprilbrother.aprilbrothersdk.Region;
import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.OkHttpClient;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.lasque.tusdk.core.TuSdk;

public class BaseApplication extends Application {
    /**
     * Created and registered in onCreate; it is null until then.
     */
    public static IWXAPI api;
    private static BaseApplication mInstance;
    private AppManager mAppManager;
    /**
     * Static, so setLatlng on any instance changes the value everywhere in the process.
     */
    public static LatLng latLng;     //定位的点
    public static boolean isAgainOpen = true;   //是否是第一次新开APP
    /**
     * Stays null until setBeancon is called, so getBeacon can return null.
     */
    private static ArrayList<Beacon> myBeacons=null;
    private static final Region ALL_BEACONS_REGION = new Region(
            "apr", null, null, null);
    public static int sendGoldType = 6001;   //送金币是类型
    /**
     * Empty until getVersionName first reads it from the package info; after that it acts as a
     * cache.
     */
    private String versionName = "";
    /**
     * Held in memory only. It is separate from the copy that getRoleMessage and setRoleMessage
     * keep in preferences, and setRole does not persist it.
     */
    private static Role role;   //当前的个人信息
    private ImageLoader imageLoader;
    /**
     * Replaced with a new Gson on each JSON read or write instead of being built once.
     */
    private Gson gson;


    @Override
    public void onCreate() {
        super.onCreate();

        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        imageLoader = ImageLoader.getInstance();
        // ImageLoader must be initialised with a configuration before any display call; here the
        // default configuration is built from this Context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        //注册异常处理
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // The connect timeout is 100000 ms, that is 100 seconds, and it applies to every request
        // made through the shared OkHttpUtils client.
        client.setConnectTimeout(100000, TimeUnit.MILLISECONDS);
        TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY");
        TuSdk.enableDebugLog(true);   //开启调试日志

        // The third argument, true, asks WXAPIFactory to check the app signature; registerApp then
        // registers the same id with the created API object.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // mInstance is assigned only here. Until onCreate reaches this line, getInstance and
        // getContext return null and getAppContext throws NullPointerException.
        mInstance = this;

        TypefaceProvider.registerDefaultIconSets();
        //初始化请求管理器
        RequestManager.initialize();
        //初始化应用程序管理
        mAppManager = AppManager.getAppManager();
        /**
         * 初始化日志系统
         */
        Logger.init();
        location();
    }


    private void location() {
    }


    /**
     * Never returns null. If the package manager cannot find this package, the stack trace is
     * printed and a blank PackageInfo is returned; its versionName is null.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return pi == null ? new PackageInfo() : pi;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Because the check uses isEmpty, a null or empty name from getPackageInfo is not cached, and
     * the lookup is repeated on the next call.
     */
    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            PackageInfo packageInfo = getPackageInfo();
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * Returns the same object as getInstance, typed as a Context.
     */
    public static Context getContext() {
        return mInstance;
    }

    public static Role getRole() {
        return role;
    }

    public static void setRole(Role role) {
        BaseApplication.role = role;
    }

    /**
     * 判断当前的用户名
     * @return
     */
    public String getUserName() {
        // Mode 0 opens the "login" file privately. Returns "" when no user name has been saved.
        SharedPreferences spf = getSharedPreferences("login", 0);
        String UserName = spf.getString("UserName", "");
        return UserName;
    }

    /**
     * 保存当前的用户名
     * @param UserName
     */
    public void setUserName(String UserName) {
        SharedPreferences spf = getSharedPreferences("login", 0);
        SharedPreferences.Editor cp = spf.edit();
        cp.putString("UserName", UserName);
        // commit writes synchronously, so the value is on disk by the time the setter returns.
        cp.commit();
    }

    /**
     * 判断当前的用户密码
     * @return
     */
    public String getPassWord() {
        SharedPreferences spf = getSharedPreferences("login", 0);
        String PassWord = spf.getString("PassWord", "");
        return PassWord;
    }

    /**
     * 保存当前的用户密码
     * @param PassWord
     */
    public void setPassWord(String PassWord) {
        SharedPreferences spf = getSharedPreferences("login", 0);
        SharedPreferences.Editor cp = spf.edit();
        cp.putString("PassWord", PassWord);
        cp.commit();
    }

    /**
     * 判断当前的城市
     *
     * @return
     */
    public String getAreaId() {
        // Reads the "map" file rather than "login"; returns "" when nothing has been stored.
        SharedPreferences spf = getSharedPreferences("map", 0);
        String AreaId = spf.getString("AreaId", "");
        return AreaId;
    }

    /**
     * 保存当前的城市
     * @param AreaId
     */
    public void setAreaId(String AreaId) {
        SharedPreferences spf = getSharedPreferences("map", 0);
        SharedPreferences.Editor cp = spf.edit();
        cp.putString("AreaId", AreaId);
        cp.commit();
    }

    /**
     * 获取角色的实体属性
     */
    public Role getRoleMessage() {

        // Returns null when the key is missing or holds an empty string. Otherwise Gson parses the
        // JSON into a Role, and malformed text makes fromJson throw JsonSyntaxException.
        SharedPreferences roleMessage = getSharedPreferences("login", 0);
        String roleMessageString = roleMessage.getString("roleMessage", "");
        Role role = null;
        if (!TextUtils.isEmpty(roleMessageString)) {
            gson = new Gson();
            role = gson.fromJson(roleMessageString, Role.class);
        }

        return role;

    }

    /**
     * 保存角色的实体属性
     */
    public void setRoleMessage(Role role1) {

        SharedPreferences  spf= getSharedPreferences("login", 0);
        SharedPreferences.Editor cp = spf.edit();
        // A null role is stored as an empty string, which getRoleMessage reads back as null, so
        // null survives the round trip.
        if (role1 != null) {
            gson = new Gson();
            String requestBody = gson.toJson(role1);
            cp.putString("roleMessage", requestBody);
        }else {
            cp.putString("roleMessage","");
        }
        cp.commit();
    }

    /**
     * 获取汽车信息
     *
     * @return
     */
    public String getCarMessage() {

        // Stored and returned as a raw string, with no parsing.
        SharedPreferences carMessage = getSharedPreferences("map", 0);
        String carMessageString = carMessage.getString("carMessage", "");
        return carMessageString;
    }

    /**
     * 把车信息保存到本地
     *
     * @param carMessage
     */
    public void setCarMessage(String carMessage) {
        SharedPreferences spf = getSharedPreferences("map", 0);
        SharedPreferences.Editor cp = spf.edit();
        cp.putString("carMessage", carMessage);
        cp.commit();
    }

    /**
     * 底部状态提示
     *
     * @return
     */
    public String getBottomMessage() {
        SharedPreferences spf = getSharedPreferences("map", 0);
        String carMessage = spf.getString("bottomMessage", "");
        return carMessage;
    }

    /**
     * 底部提示
     *
     * @param message
     */
    public void setBottomMessage(String message) {
        SharedPreferences spf = getSharedPreferences("map", 0);
        SharedPreferences.Editor cp = spf.edit();
        cp.putString("bottomMessage", message);
        cp.commit();
    }


    /**
     * 启动类型
     *
     * @return 默认是0
     */
    public int getStartAppType() {
        // Returns 0 when no type has been saved.
        SharedPreferences spf = getSharedPreferences("login", 0);
        int startAppType = spf.getInt("startAppType", 0);
        return startAppType;
    }

    public void setStartAppType(int type) {
        SharedPreferences spf = getSharedPreferences("login", 0);
        SharedPreferences.Editor cp = spf.edit();
        cp.putInt("startAppType", type);
        cp.commit();
    }


    /**
     * 当前的拍摄模式
     *
     * @return 默认是2
     */
    public int getModelType() {
        SharedPreferences spf = getSharedPreferences("login", 0);
        // Returns 2 when no mode has been saved.
        int modelType = spf.getInt("modelType", 2);
        return modelType;
    }

    public void setModelType(int type) {
        SharedPreferences spf = getSharedPreferences("login", 0);
        SharedPreferences.Editor cp = spf.edit();
        cp.putInt("modelType", type);
        cp.commit();
    }

    /**
     * 店铺范围
     *
     * @return 默认是-1
     */
    public int getStoreScope() {
        SharedPreferences spf = getSharedPreferences("login", 0);
        // Returns -1 when no scope has been saved.
        int getStoreScope = spf.getInt("storeScope", -1);
        return getStoreScope;
    }

    public void setStoreScope(int getStoreScope) {
        SharedPreferences spf = getSharedPreferences("login", 0);
        SharedPreferences.Editor cp = spf.edit();
        cp.putInt("storeScope", getStoreScope);
        cp.commit();
    }


    /**
     * Plain string in the "login" file; returns "" when unset.
     */
    public String getSaveIntervalMessage() {

        SharedPreferences spf = getSharedPreferences("login", 0);

        String intervalMessage = spf.getString("intervalMessage", "");

        return intervalMessage;

    }

    public void setSaveIntervalMessage(String intervalMessage){
        SharedPreferences spf = getSharedPreferences("login", 0);
        SharedPreferences.Editor cp = spf.edit();
        cp.putString("intervalMessage", intervalMessage);
        cp.commit();
    }

    /**
     * 活动完成的语音获取和设置
     *
     * @return
     */
    public List<String> getVoiceMessage() {
        // Never returns null for an empty or missing key, because an empty ArrayList is returned
        // in that case. Otherwise Gson parses into a raw List, so the element types come from the
        // JSON itself. For example, ["a","b"] gives two Strings.
        SharedPreferences spf = getSharedPreferences("login", 0);
        String voiceMessage = spf.getString("voiceMessage", "");
        List<String> voiceList;
        if (!TextUtils.isEmpty(voiceMessage)) {
            gson = new Gson();
            voiceList = gson.fromJson(voiceMessage, List.class);
        } else {
            voiceList = new ArrayList<>();
        }
        return voiceList;

    }

    public void setVoiceMessage(List<String> list) {
        SharedPreferences spf = getSharedPreferences("login", 0);
        // A null list is written as the text "null", which getVoiceMessage then parses back to
        // null rather than to an empty list.
        gson = new Gson();
        String requestBody = gson.toJson(list);
        SharedPreferences.Editor cp = spf.edit();
        cp.putString("voiceMessage", requestBody);
        cp.commit();
    }

    /**
     * 获取历史记录
     *
     * @return
     */
    public List<String> getHistoricalRecord() {
        // Entries come from splitting on commas, so an entry cannot itself contain a comma.
        // "a,b,,c" gives [a, b, "", c], while split drops trailing empty parts, so "a,b," gives
        // [a, b]. An empty stored value returns an empty list.
        SharedPreferences spf = getSharedPreferences("map", 0);
        String historyMessage = spf.getString("history", "");
        List<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(historyMessage)) {
            String[] histories = historyMessage.split(",");
            Collections.addAll(list, histories);
        }
        return list;
    }

    /**
     * 设置历史记录
     *
     * @param history
     */
    public void setHistoricalRecord(String history) {
        SharedPreferences spf = getSharedPreferences("map", 0);
        SharedPreferences.Editor cp = spf.edit();
        // Stored exactly as passed, so the caller must supply the comma-joined string that
        // getHistoricalRecord splits.
        cp.putString("history", history);
        cp.commit();
    }

    public void setLatlng(LatLng latlng) {
        this.latLng = latlng;
    }

    /**
     * 获取当前的application
     *
     * @return
     */
    public static BaseApplication getInstance() {
        return mInstance;
    }

    /**
     * Synchronized on the class. It throws NullPointerException if called before onCreate has set
     * mInstance.
     */
    public static synchronized Context getAppContext() {
        return mInstance.getApplicationContext();
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {

        // mAppManager is assigned in onCreate, so this call and exit need onCreate to have run
        // first.
        mAppManager.addActivity(activity);
    }

    public void exit() {

        mAppManager.AppExit(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install belongs in attachBaseContext, which runs before onCreate, so classes in
        // secondary dex files can be loaded on platforms without built-in multidex support.
        MultiDex.install(this);
    }

    /**
     * 获取扫描的所有保存的beacon
     *
     * @return
     */
    public static ArrayList<Beacon> getBeacon() {
        // Returns the stored list object itself, which is null until setBeancon has been called.
        return myBeacons;
    }

    /**
     * 把扫描到的题词器beacon设置到application中
     *
     * @param myBeacon
     */
    public void setBeancon(ArrayList myBeacon) {
        // Takes a raw ArrayList and assigns it to the static field, so the list is shared across
        // the whole process.
        this.myBeacons = myBeacon;
    }

    public void setGreetingsMassage(ArrayList<String> greetingsMassage){
        SharedPreferences spf = getSharedPreferences("login", 0);
        SharedPreferences.Editor cp = spf.edit();
        // Always writes exactly five slots, greetings0 to greetings4. Items past index 4 are
        // dropped and missing items are blanked. For example, a list of 2 stores both messages and
        // clears slots 2 to 4 of any earlier values. A null list throws at size().
        for (int index = 0; index < 5; index++) {

            if (index < greetingsMassage.size()){
                cp.putString("greetings" + index, greetingsMassage.get(index));
            }else {
                cp.putString("greetings" + index, "");
            }

        }
        cp.commit();
    }

    public ArrayList<String> getGreetingsMassage(){
        ArrayList<String> list = new ArrayList<>();
        SharedPreferences spf = getSharedPreferences("login", 0);
        // Always returns exactly five entries, with "" in any slot that has never been set.
        for (int index = 0; index < 5; index++) {
            String intervalMessage = spf.getString("greetings" + index, "");
            list.add(intervalMessage);
        }

        return list;
    }

    /**
     * 设置飞出的语音名
     * @param soundname
     */
    public void setFlySound(String soundname){
        SharedPreferences cp = getSharedPreferences("login",0);
        SharedPreferences.Editor spf = cp.edit();
        spf.putString("soundname", soundname);
        spf.commit();
    }

    public String getFlySound(){
        SharedPreferences cp = getSharedPreferences("login",0);
        // Returns "aisxping" when no sound name has been saved.
        String name = cp.getString("soundname", "aisxping");
        return name;
    }
}
