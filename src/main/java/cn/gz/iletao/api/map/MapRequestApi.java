/*
 * Builds the request parameters for the map screens: recommendations, remembered goods, activity
 * scope, shake, goods and store search, areas, unread count, indoor map data, cache version and
 * prizes. Each call fills a fresh HashMap and sends it through the inherited httpRequest to a
 * URLHelper endpoint, with the caller's callback. Nine methods add uuid only when it is non-empty,
 * while the unread-count, indoor-data and prize methods always send it. The two goods searches
 * share one filter rule: a min/max pair is sent only when its max is above zero, and
 * mapSearchGoods applies the filters only when type is 2.
 */
package cn.gz.iletao.api.map;

import android.content.Context;
import android.text.TextUtils;

import cn.gz.iletao.api.BaseNetworkRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.map.MapRecommendedGoodsBean;
import cn.gz.iletao.data.URLHelper;
import cn.gz.iletao.http.IApiCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图请求
 */
public class MapRequestApi extends BaseNetworkRequestApi {
    /**
     * Stays null until the first getInstance call, then holds the shared instance.
     */
    private static MapRequestApi api = null;
    private BaseApplication application = null;

    /**
     * Creates the instance only while the field is null and returns the same object on every later
     * call.
     */
    public static MapRequestApi getInstance() {
        if (api == null) {
            api = new MapRequestApi();
        }
        return api;
    }

    public void mapMobile(Map<String, Object> map, IApiCallBack proxy) {
    }

    /**
     * uuid
     * <p>
     * 摇一摇顶部推荐位信息
     *
     * @param context
     * @param uuid
     * @param proxy
     */
    public void mapRecommendedGoodsList(Context context, String uuid, IApiCallBack proxy) {
        // With a null or empty uuid the request is sent with an empty parameter map.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(uuid)) {
            mapS.put("uuid", uuid);
        }
        httpRequest.requestData(context, URLHelper.MAP_RECOMMENDED_GOODS_LIST_URL, mapS,
                proxy);
    }

    /**
     * 见过的商品
     *
     * @param context
     * @param uuid
     * @param productCategories
     * @param iApiCallBack
     */
    public void mapRememberGoodsList(Context context, String uuid, List<HashMap> productCategories, IApiCallBack iApiCallBack) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        // productCategories is sent only together with a non-empty uuid. With an empty uuid the
        // map stays empty and the categories are dropped.
        if (!TextUtils.isEmpty(uuid)) {
            mapS.put("uuid", uuid);
            mapS.put("productCategories", productCategories);
        }
        httpRequest.requestData(context, URLHelper.MAP_REMEMBER_GOODS_LIST_URL, mapS,
                iApiCallBack);
    }

    /**
     * 获取活动范围
     * <p>
     * uuid
     *
     * @param context
     * @param uuid
     * @param proxy
     */
    public void mapScopeMessage(Context context, String uuid,
                                IApiCallBack proxy) {
        // Same optional-uuid rule as the other area and recommendation requests.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(uuid)) {
            mapS.put("uuid", uuid);
        }

        httpRequest.requestData(context, URLHelper.MAP_SCOPE_URL, mapS, proxy);
    }

    /**
     * @param context
     * @param uuid
     * @param areaId
     * @param recommendType
     * @param longitude
     * @param latitude
     * @param scope
     * @param proxy
     */
    public void mapShakeGoods(Context context, String uuid, String areaId,
                              int recommendType, double longitude, double latitude,
                              int scope, IApiCallBack proxy) {
        // Only uuid is optional here. areaId is put even when null, and the numbers are autoboxed
        // (recommendType to Integer, the coordinates to Double).
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(uuid)) {
            mapS.put("uuid", uuid);
        }

        mapS.put("areaId", areaId);
        mapS.put("recommendType", recommendType);
        mapS.put("longitude", longitude);
        mapS.put("latitude", latitude);
        mapS.put("scope", scope);

        httpRequest.requestData(context, URLHelper.MAP_SHAKE_URL, mapS, proxy);
    }

    /**
     * 摇一摇搜索商品
     * <p>
     * 各筛选区间仅在最大值大于 0 时上传
     *
     * @param context
     * @param uuid
     * @param productCategories
     * @param areaId
     * @param discountMin
     * @param discountMax
     * @param salePriceMin
     * @param salePriceMax
     * @param popularityMin
     * @param popularityMax
     * @param commentMin
     * @param commentMax
     * @param creditMin
     * @param creditMax
     * @param scope
     * @param longitude
     * @param latitude
     * @param keyword
     * @param proxy
     */
    public void mapSearchShakeGoods(Context context, String uuid,
                                    List<MapRecommendedGoodsBean> productCategories, String areaId,
                                    double discountMin, double discountMax, double salePriceMin,
                                    double salePriceMax, double popularityMin, double popularityMax,
                                    double commentMin, double commentMax, double creditMin,
                                    double creditMax, int scope, double longitude, double latitude,
                                    String keyword, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(uuid)) {
            mapS.put("uuid", uuid);
        }

        // areaId and productCategories are always put, even when null.
        mapS.put("areaId", areaId);
        mapS.put("productCategories", productCategories);
        // A pair is sent only when its max is above zero, and its min is not checked. Example:
        // discountMin 5 with discountMax 0 sends neither key, and discountMin 0 with discountMax 8
        // sends both. The same test guards each of the five ranges below.
        if (discountMax > 0) {
            mapS.put("discountMin", discountMin);
            mapS.put("discountMax", discountMax);
        }
        if (salePriceMax > 0) {
            mapS.put("salePriceMin", salePriceMin);
            mapS.put("salePriceMax", salePriceMax);
        }
        if (popularityMax > 0) {
            mapS.put("popularityMin", popularityMin);
            mapS.put("popularityMax", popularityMax);
        }

        if (commentMax > 0) {
            mapS.put("commentMin", commentMin);
            mapS.put("commentMax", commentMax);
        }

        if (creditMax > 0) {
            mapS.put("creditMin", creditMin);
            mapS.put("creditMax", creditMax);
        }
        // Scope and coordinates are always sent, whatever the filters.
        mapS.put("scope", scope);
        mapS.put("longitude", longitude);
        mapS.put("latitude", latitude);
        // The keyword is left out when null or "".
        if (!TextUtils.isEmpty(keyword)) {
            mapS.put("keyword", keyword);
        }

        httpRequest.requestData(context, URLHelper.MAP_SEARCH_SHAKE_GOODS_URL, mapS,
                proxy);
    }

    /**
     * 地图搜索商品
     * <p>
     * 只有 type 为 2 时才上传分类、筛选区间和范围
     *
     * @param context
     * @param type
     * @param uuid
     * @param productCategories
     * @param areaId
     * @param discountMin
     * @param discountMax
     * @param salePriceMin
     * @param salePriceMax
     * @param popularityMin
     * @param popularityMax
     * @param commentMin
     * @param commentMax
     * @param creditMin
     * @param creditMax
     * @param scope
     * @param longitude
     * @param latitude
     * @param keyword
     * @param voiceRecog
     * @param proxy
     */
    public void mapSearchGoods(Context context, int type, String uuid,
                               List<MapRecommendedGoodsBean> productCategories, String areaId,
                               double discountMin, double discountMax, double salePriceMin,
                               double salePriceMax, double popularityMin, double popularityMax,
                               double commentMin, double commentMax, double creditMin,
                               double creditMax, int scope, double longitude, double latitude,
                               String keyword, boolean voiceRecog, IApiCallBack proxy) {
        // Same parameter set as mapSearchShakeGoods plus type and voiceRecog, sent to a different
        // endpoint.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(uuid)) {
            mapS.put("uuid", uuid);
        }

        mapS.put("areaId", areaId);
        // For any other type, for example 1, the categories, all five ranges and scope are
        // skipped. Only uuid, areaId, the coordinates, keyword and voiceRecog are sent.
        if (type == 2) {// 判断店家和商品搜索标示,2表示商品
            mapS.put("productCategories", productCategories);
            if (discountMax > 0) {
                mapS.put("discountMin", discountMin);
                mapS.put("discountMax", discountMax);
            }
            if (salePriceMax > 0) {
                mapS.put("salePriceMin", salePriceMin);
                mapS.put("salePriceMax", salePriceMax);
            }
            if (popularityMax > 0) {
                mapS.put("popularityMin", popularityMin);
                mapS.put("popularityMax", popularityMax);
            }

            if (commentMax > 0) {
                mapS.put("commentMin", commentMin);
                mapS.put("commentMax", commentMax);
            }

            if (creditMax > 0) {
                mapS.put("creditMin", creditMin);
                mapS.put("creditMax", creditMax);
            }

            // Unlike mapSearchShakeGoods, scope is sent only in the type-2 branch.
            mapS.put("scope", scope);
        }

        mapS.put("longitude", longitude);
        mapS.put("latitude", latitude);
        if (!TextUtils.isEmpty(keyword)) {
            mapS.put("keyword", keyword);
        }
        // Sent as the string "1" when true and left out when false; "0" is never sent.
        if (voiceRecog) {
            mapS.put("voiceRecog", "1");
        }

        httpRequest.requestData(context, URLHelper.MAP_SEARCH_GOODS_URL, mapS, proxy);
    }

    /**
     * 从室内地图触发搜索店铺
     *
     * @param context
     * @param uuid
     * @param areaId
     * @param ipalMapId
     * @param keyword
     * @param proxy
     */
    public void mapSearchStoreFromIndoor(Context context, String uuid,
                                         String areaId, long ipalMapId, String keyword, IApiCallBack proxy) {
        // Posts to the same endpoint as mapSearchGoods, but sends ipalMapId in place of
        // coordinates and filters.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(uuid)) {
            mapS.put("uuid", uuid);
        }

        mapS.put("areaId", areaId);
        // The long is autoboxed to a Long.
        mapS.put("ipalMapId", ipalMapId);
        // Put without an emptiness check, unlike the keyword in the goods searches.
        mapS.put("keyword", keyword);

        httpRequest.requestData(context, URLHelper.MAP_SEARCH_GOODS_URL, mapS, proxy);
    }

    /**
     * 获取区域
     * <p>
     * uuid
     *
     * @param context
     * @param uuid
     * @param proxy
     */
    public void mapGetAreas(Context context, String uuid, IApiCallBack proxy) {
        // Optional uuid: an empty one gives an empty parameter map.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(uuid)) {
            mapS.put("uuid", uuid);
        }

        httpRequest.requestData(context, URLHelper.MAP_GET_AREAS_URL, mapS, proxy);
    }

    /**
     * 获取区域列表
     * <p>
     * uuid
     *
     * @param context
     * @param uuid
     * @param proxy
     */
    public void mapGetAreasList(Context context, String uuid,
                                IApiCallBack proxy) {
        // Same optional-uuid rule as mapGetAreas, sent to the area-list endpoint.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(uuid)) {
            mapS.put("uuid", uuid);
        }

        httpRequest.requestData(context, URLHelper.MAP_GET_AREAS_LIST_URL, mapS,
                proxy);
    }

    /**
     * 查询未读消息的个数
     *
     * @param context
     * @param uuid
     * @param proxy
     */
    public void mapNotReadNumber(Context context, String uuid,
                                 IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        // Put without a check, so a null uuid becomes a null value under "uuid".
        mapS.put("uuid", uuid);

        httpRequest.requestData(context, URLHelper.MAP_NOT_READ_NUMBER_URL, mapS,
                proxy);
    }

    /**
     * 获取门店的室内地图信息
     * <p>
     * <p>
     * uuid, areaId
     *
     * @param context
     * @param proxy
     */
    public void mapIndoorData(Context context, String uuid, String areaId,
                              IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        // Both values are always put, with no emptiness check.
        mapS.put("uuid", uuid);
        mapS.put("areaId", areaId);

        httpRequest.requestData(context, URLHelper.MAP_INDOOR_DATA_URL, mapS, proxy);
    }

    /**
     * 获取门店的室内地图位置
     * <p>
     * areaId
     *
     * @param context
     * @param proxy
     */
    public void mapIndoorPosition(Context context, String areaId,
                                  IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        // Sends only areaId; no uuid is sent with this request.
        mapS.put("areaId", areaId);

        httpRequest.requestData(context, URLHelper.MAP_INDOOR_POSITION_URL, mapS,
                proxy);
    }

    /**
     * 获取最新的地图缓存版本号
     *
     * @param context
     * @param proxy
     */
    public void mapVensionCode(Context context,
                               IApiCallBack proxy) {
        // Sends no parameters, only the endpoint and the callback.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        httpRequest.requestData(context, URLHelper.LAST_CACHE_VESION, mapS,
                proxy);
    }

    /**
     * 摇一摇领奖
     *
     * @param context
     * @param proxy
     */
    public void mapSharkPrize(Context context, String uuid, String bluetooth, String districtid,
                              IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);
        // The parameter names differ from the keys sent: bluetooth goes out as "bleName" and
        // districtid as "districtRecordId".
        mapS.put("bleName", bluetooth);
        mapS.put("districtRecordId", districtid);
        httpRequest.requestData(context, URLHelper.DBQB_SHAKE_PRIZE, mapS,
                proxy);
    }

    /**
     * 中奖列表
     *
     * @param context
     * @param proxy
     */
    public void mapPrizeList(Context context, String uuid, int canSettle, int pageNo, int pageSize, String prizetype,
                             IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        // Paging values and canSettle are passed as given, with no range check. prizetype goes out
        // under the key "prizeType".
        mapS.put("uuid", uuid);
        mapS.put("canSettle", canSettle);
        mapS.put("pageNo", pageNo);
        mapS.put("pageSize", pageSize);
        mapS.put("prizeType", prizetype);
        httpRequest.requestData(context, URLHelper.PRIZE_LIST, mapS,
                proxy);
    }

    /**
     * 中奖列表-核销奖券-商家验证码界面
     *
     * @param context
     * @param uuid
     * @param special
     * @param prizeid
     * @param winresultid
     * @param proxy
     */
    public void mapWriteOffTicket(Context context, String uuid, int special, String prizeid, String winresultid,
                                  IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        // prizeid and winresultid are sent under the keys "prizeId" and "winResultId"; special is
        // autoboxed to an Integer.
        mapS.put("uuid", uuid);
        mapS.put("special", special);
        mapS.put("prizeId", prizeid);
        mapS.put("winResultId", winresultid);
        httpRequest.requestData(context, URLHelper.PRIZE_WRITE_OFF_TICKET, mapS,
                proxy);
    }
}
