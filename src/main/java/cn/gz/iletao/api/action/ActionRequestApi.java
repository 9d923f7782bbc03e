/*
 * Builds request parameter maps for action, lottery, prize-ticket, live-show, chat, district TV
 * and panorama-game endpoints, and hands each map to the inherited httpRequest.requestData
 * together with the caller's Context and IApiCallBack, so results come back through that callback
 * rather than as return values. Callers get the shared object from getInstance. Endpoints come
 * either from URLHelper constants or from BuildConfig.SERVER plus a fixed path. No method here
 * performs network work itself; each only picks a URL and fills keys and values, and the key
 * spelling is what reaches the server.
 */
package cn.gz.iletao.api.action;

import android.content.Context;
import android.text.TextUtils;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.api.BaseNetworkRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.data.URLHelper;
import cn.gz.iletao.http.IApiCallBack;

import java.util.HashMap;

public class ActionRequestApi extends BaseNetworkRequestApi {

    /**
     * Created lazily on the first getInstance call and reused afterwards; the check-then-create
     * has no locking.
     */
    private static ActionRequestApi api = null;
    private BaseApplication application = null;

    public static ActionRequestApi getInstance() {
        if (api == null) {
            api = new ActionRequestApi();
        }
        return api;
    }

    /**
     * The uuid is added only when TextUtils.isEmpty reports it non-empty, so a null or empty uuid
     * sends an empty map instead of a blank uuid parameter.
     */
    public void mapGetAreasList(Context context, String uuid,
                                IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(uuid)) {
            mapS.put("uuid", uuid);
        }

        httpRequest.requestData(context, URLHelper.MAP_GET_AREAS_LIST_URL,
                mapS, proxy);
    }

    /**
     * pageNo and pageSize are autoboxed to Integer values in the Object map; the caller chooses
     * both, nothing here clamps them.
     */
    public void actionGetWinningList(Context context, int pageNo, int pageSize,
                                     IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();

        mapS.put("pageNo", pageNo);

        mapS.put("pageSize", pageSize);
        httpRequest.requestData(context, URLHelper.ACTION_WINNING_LIST_URL,
                mapS, proxy);
    }

    /**
     * Same paging parameters as actionGetWinningList, sent to ACTION_WINNING_LIST_URL2 instead.
     */
    public void actionGetWinningList2(Context context, int pageNo, int pageSize,
                                      IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();

        mapS.put("pageNo", pageNo);

        mapS.put("pageSize", pageSize);
        httpRequest.requestData(context, URLHelper.ACTION_WINNING_LIST_URL2,
                mapS, proxy);
    }

    /**
     * Paging request for the winning-gift list, with the same two keys as the winning lists.
     */
    public void actionGetWinningGift(Context context, int pageNo,
                                     int pageSize, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();

        mapS.put("pageNo", pageNo);

        mapS.put("pageSize", pageSize);
        httpRequest.requestData(context, URLHelper.ACTION_WINNING_GIFT_URL,
                mapS, proxy);
    }

    /**
     * uuid, imei and id are put unconditionally, so null arguments become null values in the map,
     * which HashMap accepts.
     */
    public void actionGetLotteryNumber(Context context, String uuid,
                                       String imei, String id, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);

        mapS.put("imei", imei);

        mapS.put("id", id);
        httpRequest.requestData(context, URLHelper.ACTION_LOTTERY_NUMBER_URL,
                mapS, proxy);
    }

    /**
     * The caller supplies the full URL and the request carries an empty parameter map.
     */
    public void actionGetBannerlmg(Context context, String url,
                                   IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();

        httpRequest.requestData(context, url, mapS, proxy);
    }

    /**
     * Like actionGetBannerlmg, but with an appLocation parameter for the caller-supplied URL.
     */
    public void getBannerImg(Context context, String url, String appLocation,
                             IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();

        mapS.put("appLocation", appLocation);

        httpRequest.requestData(context, url, mapS, proxy);
    }

    public void actionGetDistrctBannerImg(Context context, String url,
                                          IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();

        mapS.put("", "");
        httpRequest.requestData(context, url, mapS, proxy);
    }

    /**
     * Same uuid, imei and id triple as actionGetLotteryNumber, aimed at ACTION_GET_REMAIN_URL.
     */
    public void getRemainIntegral(Context context, String uuid, String imei,
                                  String id, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);

        mapS.put("imei", imei);

        mapS.put("id", id);
        httpRequest.requestData(context, URLHelper.ACTION_GET_REMAIN_URL,
                mapS, proxy);
    }

    /**
     * Only uuid and imei are sent here; no id.
     */
    public void actionNextLotteryTime(Context context, String uuid,
                                      String imei, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);

        mapS.put("imei", imei);

        httpRequest.requestData(context,
                URLHelper.ACTION_NEXT_LOTTERY_TIME_URL, mapS, proxy);
    }

    /**
     * Same three unconditional keys as actionExchangeLottery; only the endpoint differs.
     */
    public void actionGetLotteryList(Context context, String uuid,
                                     String imei, String id, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);
        mapS.put("imei", imei);
        mapS.put("id", id);
        httpRequest.requestData(context,
                URLHelper.ACTION_GET_LOTTERY_LIST_URL, mapS, proxy);
    }

    public void actionExchangeLottery(Context context, String uuid,
                                      String imei, String id, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);
        mapS.put("imei", imei);
        mapS.put("id", id);
        httpRequest.requestData(context,
                URLHelper.ACTION_EXCHANGE_LOTTERY_URL, mapS, proxy);
    }

    /**
     * cansettle is an int sent under the key canSettle alongside prizeId, for the PRIZE_PIECE_LIST
     * endpoint.
     */
    public void actionPieceTickets(Context context, String uuid, int cansettle, String prizeid, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);
        mapS.put("canSettle", cansettle);
        mapS.put("prizeId", prizeid);
        httpRequest.requestData(context,
                URLHelper.PRIZE_PIECE_LIST, mapS, proxy);
    }

    /**
     * Keys are renamed on the way out: special, prizeId and winResultId, all for
     * PRIZE_WRITE_OFF_TICKET.
     */
    public void actionExchangeTickets(Context context, String uuid, int special, String prizeid, String winresultid, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);
        mapS.put("special",special);
        mapS.put("prizeId",prizeid);
        mapS.put("winResultId", winresultid);
        httpRequest.requestData(context,
                URLHelper.PRIZE_WRITE_OFF_TICKET, mapS, proxy);

    }


    /**
     *
     *
     * @param context 上下文
     * @param roomNo 直播间房间号
     * @param proxy 返回代理回调
     */
    public void getLiveRoomInfo(Context context, String roomNo, IApiCallBack proxy) {
        // No parameter map is built; null is passed and the room number becomes a path segment, so
        // a roomNo of "1001" targets GET_LIVE_ROOM_INFO + "/1001".
        HashMap<String, Object> mapS = null;
        httpRequest.requestData(context, URLHelper.GET_LIVE_ROOM_INFO + "/" + roomNo,mapS, proxy);
    }


    /**
     *
     *
     * @param context 上下文
     * @param uuid
     * @param proxy 返回代理回调
     */
    public void getLivePushUrl(Context context, String uuid, IApiCallBack proxy) {
        // The single uuid parameter identifies whose push URL is requested from the live-show
        // endpoint.
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("uuid", uuid);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/leShow/live/pushUrl",
                parames, proxy);
    }
    public void getChatMessage(Context context,long lastVisitTime,String roomNum, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        // lastVisitTime is a long, boxed to Long, and is sent together with the room number to the
        // chat message endpoint.
        parames.put("lastVisitTime", lastVisitTime);
        parames.put("roomNum", roomNum);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/leShowChat/getMsg",
                parames, proxy);
    }

    /**
     * type is sent as an int next to the room number and message text.
     */
    public void sendChatMessage(Context context,String uuid,int type,String roomNum,String msg, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("uuid", uuid);
        parames.put("type", type);
        parames.put("roomNum", roomNum);
        parames.put("msg", msg);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/leShowChat/sendMsg",
                parames, proxy);
    }

    /**
     * Paging for the district TV list, with the same pageNo and pageSize keys as the other list
     * calls.
     */
    public void getAreaTvInfo(Context context,int pageNo,int pageSize, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("pageNo", pageNo);
        parames.put("pageSize", pageSize);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/districtTv/list",
                parames, proxy);
    }

    /**
     * Sends only the uuid to the live heartbeat endpoint; any repetition is up to the caller.
     */
    public void sendHeartBeat(Context context, String uuid, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("uuid", uuid);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/leShow/live/heartbeat",
                parames, proxy);
    }

    /**
     * All four strings are put unconditionally, so a null room image URL or description is sent as
     * a null value.
     */
    public void beginLive(Context context, String uuid,String roomName, String roomImgUrl, String desc, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("uuid", uuid);
        parames.put("roomName", roomName);
        parames.put("roomImgUrl", roomImgUrl);
        parames.put("desc", desc);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/leShow/live/status/start",
                parames, proxy);
    }

    /**
     * The room id key is spelled districTvId here while sendComment uses districtTvId; each
     * spelling is sent verbatim to its own endpoint.
     */
    public void getCommentList(Context context, int pageNo,int pageSize,String districTvId, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("pageNo", pageNo);
        parames.put("pageSize", pageSize);
        parames.put("districTvId", districTvId);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/districtTv/comment/list",
                parames, proxy);
    }

    public void sendComment(Context context, String uuid, String msg, String districtTvId, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("uuid", uuid);
        parames.put("msg", msg);
        parames.put("districtTvId", districtTvId);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/districtTv/comment",
                parames, proxy);
    }

    /**
     * uuid and the video id go to the like-count endpoint.
     */
    public void addLikeTimes(Context context, String uuid, String id, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("uuid", uuid);
        parames.put("id", id);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/districtTv/video/addLikeTimes",
                parames, proxy);
    }

    /**
     * Requests that take no parameters still pass an empty map rather than null.
     */
    public void getInterFunList(Context context, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/districtTv/interFun/list",
                parames, proxy);
    }

    public void getGameQJXBUrl(Context context, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/game/panoramaGame/url",
                parames, proxy);
    }
    /**
     * Remaining game count is looked up by uuid only.
     */
    public void getGameSurplusNum(Context context,String uuid, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("uuid", uuid);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/game/panoramaGame/gameTimes",
                parames, proxy);
    }

    /**
     * Starts a panorama game for the uuid; stopPanoramaGame, getStoreLogo and panoramaGameLogoList
     * all take a gameId alongside the uuid.
     */
    public void beginPanoramaGame(Context context,String uuid, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("uuid", uuid);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/game/panoramaGame/start",
                parames, proxy);
    }

    public void stopPanoramaGame(Context context,String uuid,String gameId, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("uuid", uuid);
        parames.put("gameId", gameId);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/game/panoramaGame/stop",
                parames, proxy);
    }

    /**
     * Adds hotPointId to the uuid and gameId pair.
     */
    public void getStoreLogo(Context context,String uuid,String gameId,String hotPointId, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("uuid", uuid);
        parames.put("gameId", gameId);
        parames.put("hotPointId", hotPointId);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/game/panoramaGame/getStoreLogo",
                parames, proxy);
    }

    /**
     * Only the video id is sent; unlike addLikeTimes there is no uuid.
     */
    public void addWatchTimes(Context context,String id ,IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("id", id);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/districtTv/video/addWatchTimes",
                parames, proxy);
    }

    /**
     * Requests the logo list for a game, with the same uuid and gameId keys as stopPanoramaGame.
     */
    public void panoramaGameLogoList(Context context,String uuid ,String gameId, IApiCallBack proxy) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("uuid", uuid);
        parames.put("gameId", gameId);
        httpRequest.requestData(context, BuildConfig.SERVER + "/iletao/m/game/panoramaGame/logo/list",
                parames, proxy);
    }

}
