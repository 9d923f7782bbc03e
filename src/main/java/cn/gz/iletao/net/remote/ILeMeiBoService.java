/*
 * Static entry points for the server's game, queue, draw and Bluetooth-advice calls. Each call
 * picks or builds a URL under BuildConfig.SERVER. It then passes that URL, the expected response
 * class and the listener to the executeGetRequest or executePostRequest method of the
 * LeYaoBaseActivity given as context. Fixed URLs are computed once when the class loads. The queue
 * and draw URLs are rebuilt on every call, so they carry the user id current at that moment. A
 * static QJXBUrl string is shared across the process through its getter and setter.
 */
package cn.gz.iletao.net.remote;

import android.content.Context;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.model.QJXBGameModel;
import cn.gz.iletao.net.entity.BluetoothAdvise;
import cn.gz.iletao.net.entity.GameResp;
import cn.gz.iletao.utils.Constant;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class ILeMeiBoService {

    /**
     * Static, so one value is shared by every caller; it is null until setQJXBUrl runs.
     */
    private static String QJXBUrl;

    /**
     * Built once at class initialization. Every path ends in the fixed id 1, which matches the
     * game_id=1 in the per-call URLs below.
     */
    private static final String bannerImgsUrl = BuildConfig.SERVER + "/api/Game/CategoryImages/1";
    private static final String gameDetailUrl = BuildConfig.SERVER + "/api/Game/CategoryInfo/1";
    private static final String interactGameListUrl = BuildConfig.SERVER + "/api/Game/list/1";
    private static final String gamePrizeListUrl = BuildConfig.SERVER + "/api/Game/GamePrizeList/1";
    private static final String gameWinListUrl = BuildConfig.SERVER + "/api/Game/GameWinList/1";
    private static final String currentQueueUrl = BuildConfig.SERVER + "/api/Game/GameQueue/1";
    private static final String gameInfoUrl = BuildConfig.SERVER + "/api/Game/GameInfo/1";
    /**
     * A method rather than a constant, so Constant.getUserid() is read on each call. With user id
     * 42 it returns SERVER + "/api/Game/addQueue/?user_id=42&game_id=1".
     */
    private static String addQueueUrl() {
        return BuildConfig.SERVER + "/api/Game/addQueue/?user_id="
            + Constant.getUserid()
            + "&game_id=1";
    }
    private static String exitQueueUrl() {
        return BuildConfig.SERVER + "/api/Game/exitQueue/?user_id="
            + Constant.getUserid()
            + "&game_id=1";
    }
    private static String drawGameUrl() {
        return BuildConfig.SERVER + "/api/Game/draw/?user_id="
            + Constant.getUserid()
            + "&game_id=1";
    }
    private static String expireUserDrawGameUrl() {
        return BuildConfig.SERVER + "/api/Game/overdue/?user_id="
            + Constant.getUserid()
            + "&game_id=1";
    }

    /**
     * 获取banner图的图片列表-应该是游戏多张广告图的
     *
     * @param context  上下文对象
     * @param listener 内部带有响应对象的监听-泛型--看服务器返回的格式
     */
    public static void getBannerImages(Context context, Response.Listener<GameResp> listener) {
        // Any other context type, including null, fails the instanceof test, so no request is sent
        // and the listener is never called. Every request method below except getDataForQJXB uses
        // the same guard.
        if (context instanceof LeYaoBaseActivity) {
            ((LeYaoBaseActivity) context).executeGetRequest(bannerImgsUrl, GameResp.class,
                    listener);
        }
    }

    /**
     * 获取游戏详情
     */
    public static void getGameDetail(Context context, Response.Listener<GameResp> listener) {
        if (context instanceof LeYaoBaseActivity) {
            ((LeYaoBaseActivity) context).executeGetRequest(gameDetailUrl, GameResp.class,
                    listener);
        }
    }

    public static void getInteractGameList(Context context,
            Response.Listener<GameResp> listener) {
        if (context instanceof LeYaoBaseActivity) {
            ((LeYaoBaseActivity) context).executeGetRequest(
                    interactGameListUrl, GameResp.class, listener);
        }
    }

    public static void getGamePrizeList(Context context, Response.Listener<GameResp> listener) {
        if (context instanceof LeYaoBaseActivity) {
            ((LeYaoBaseActivity) context).executeGetRequest(gamePrizeListUrl, GameResp.class,
                    listener);
        }
    }

    public static void getGameWinList(Context context, Response.Listener<GameResp> listener) {
        if (context instanceof LeYaoBaseActivity) {
            ((LeYaoBaseActivity) context).executeGetRequest(gameWinListUrl, GameResp.class,
                    listener);
        }
    }

    public static void getCurrentQueue(Context context, Response.Listener<GameResp> listener) {
        if (context instanceof LeYaoBaseActivity) {
            ((LeYaoBaseActivity) context).executeGetRequest(currentQueueUrl, GameResp.class,
                    listener);
        }
    }

    public static void getGameInfo(Context context, Response.Listener<GameResp> listener) {
        if (context instanceof LeYaoBaseActivity) {
            ((LeYaoBaseActivity) context).executeGetRequest(gameInfoUrl, GameResp.class,
                    listener);
        }
    }

    /**
     * 加入待抽奖
     */
    public static void addGame(Context context, Response.Listener<GameResp> listener) {
        // The URL is built at the moment of the call, so the request carries whatever getUserid()
        // returns then; a user id set later does not reach this request.
        if (context instanceof LeYaoBaseActivity) {
            ((LeYaoBaseActivity) context).executeGetRequest(addQueueUrl(), GameResp.class,
                    listener);
        }
    }

    /**
     * 退出待抽奖
     */
    public static void exitQueue(Context context, Response.Listener<GameResp> listener) {
        if (context instanceof LeYaoBaseActivity) {
            ((LeYaoBaseActivity) context).executeGetRequest(exitQueueUrl(), GameResp.class,
                    listener);
        }
    }

    /**
     * 抽奖
     */
    public static void drawGame(Context context, Response.Listener<GameResp> listener) {
        if (context instanceof LeYaoBaseActivity) {
            ((LeYaoBaseActivity) context).executeGetRequest(drawGameUrl(), GameResp.class,
                    listener);
        }
    }

    public static void expireUserDrawGame(Context context, Response.Listener<GameResp> listener) {
        if (context instanceof LeYaoBaseActivity) {
            ((LeYaoBaseActivity) context).executeGetRequest(expireUserDrawGameUrl(), GameResp.class,
                    listener);
        }
    }

    /**
     * 获取淘宝商品最近的蓝牙设备的URL
     *
     * @param context       上下文对象
     * @param key           蓝牙设备broadcast的私有广播参数
     * @param uuid          蓝牙设备Uuid
     * @param major         蓝牙设备的major
     * @param minor         蓝牙设备的minor
     * @param listener      请求的响应处理对象
     * @param errorListener 请求的错误对象
     */
    public static void getAdviseByBluetoothIdUrl(Context context, String key, String uuid, int major, int minor, Response.Listener<BluetoothAdvise> listener,
                                                 Response.ErrorListener errorListener) {
        // This is the only POST in the class and the only method here that takes an ErrorListener.
        if (context instanceof LeYaoBaseActivity) {
            // 创建请求的请求参数
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("key", key);
            requestParams.put("uuid", uuid);
            // The map holds only Strings, so the ints become their decimal text by string
            // concatenation; for example, major 10001 becomes "10001".
            requestParams.put("major", major + "");
            requestParams.put("minor", minor + "");
            ((LeYaoBaseActivity) context).executePostRequest(BuildConfig.SERVER + "/iletao/rest/thirdInterface/getAdviseByBluetoothId", BluetoothAdvise.class, requestParams, listener, errorListener);
        }
    }

    public static void getDataForQJXB(Context context, Response.Listener<QJXBGameModel> listener){
        // Casts without the instanceof guard the other methods use. A context that is not a
        // LeYaoBaseActivity throws ClassCastException here. A null context passes the cast and
        // then throws NullPointerException on the next line.
        LeYaoBaseActivity c = (LeYaoBaseActivity) context;
        c.executeGetRequest(BuildConfig.SERVER + "/api/Game/GetqjxbURL", QJXBGameModel.class, listener);
    }

    /**
     * Returns whatever setQJXBUrl last stored, or null if it has never been called.
     */
    public static String getQJXBUrl() {
        return QJXBUrl != null ? QJXBUrl : null;
    }

    public static void setQJXBUrl(String QJXBUrl) {
        ILeMeiBoService.QJXBUrl = QJXBUrl;
    }
}
