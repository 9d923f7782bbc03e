package cn.gz.iletao.data;

/**
 * 接口地址。
 * <p>
 * Every address that {@link cn.gz.iletao.http.URLHelper} already defines is inherited unchanged
 * (URL, LOGIN_URL, MAP_GET_AREAS_URL, ...), so both classes always point at the same server.
 * This class only adds the addresses the api/* request classes and the screens need on top of
 * those.
 */
public class URLHelper extends cn.gz.iletao.http.URLHelper {

    /**
     * 首页
     */
    //首页及活动页的 banner 图片，参数 appLocation 区分位置
    public static String GET_BANNER_URL = URL + "/m/banner/img/list";
    //附近商圈(区域)列表
    public static String MAP_GET_AREAS_LIST_URL = URL + "/m/homepage/areas/list";
    //乐美直播(H5)
    public static String LEMEI_LIVE_URL = CENTER_PERSON_ORDER_URL + "/html/live/live_list.html";

    /**
     * 地图
     */
    //见过的商品
    public static String MAP_REMEMBER_GOODS_LIST_URL = URL + "/m/homepage/category/remember";
    //门店的室内地图位置
    public static String MAP_INDOOR_POSITION_URL = URL + "/m/homepage/storeMaps/position";
    //最新的地图缓存版本号
    public static String LAST_CACHE_VESION = URL + "/m/homepage/storeMaps/version";

    /**
     * 夺宝奇兵
     */
    //摇一摇领奖
    public static String DBQB_SHAKE_PRIZE = URL + "/m/game/dbqb/shakePrize";

    /**
     * 奖券
     */
    //中奖列表(prizeType: normal / piece / panorama / live)
    public static String PRIZE_LIST = URL + "/m/prize/list";
    //核销奖券
    public static String PRIZE_WRITE_OFF_TICKET = URL + "/m/prize/writeOff";
    //碎片奖券列表
    public static String PRIZE_PIECE_LIST = URL + "/m/prize/piece/list";

    /**
     * 现场抽奖
     */
    //剩余积分
    public static String ACTION_GET_REMAIN_URL = URL + "/m/game/liveLottery/integral";
    //积分兑换抽奖券
    public static String ACTION_EXCHANGE_LOTTERY_URL = URL + "/m/game/liveLottery/exchange";
    //下一次开奖时间
    public static String ACTION_NEXT_LOTTERY_TIME_URL = URL + "/m/game/liveLottery/nextTime";
    //本期我的抽奖券列表
    public static String ACTION_GET_LOTTERY_LIST_URL = URL + "/m/game/liveLottery/lottery/list";
    //抽奖号码
    public static String ACTION_LOTTERY_NUMBER_URL = URL + "/m/game/liveLottery/lottery/number";
    //中奖名单
    public static String ACTION_WINNING_LIST_URL = URL + "/m/game/liveLottery/winning/list";
    //中奖名单(往期)
    public static String ACTION_WINNING_LIST_URL2 = URL + "/m/game/liveLottery/winning/history";
    //中奖礼品
    public static String ACTION_WINNING_GIFT_URL = URL + "/m/game/liveLottery/winning/gift";

    /**
     * 乐美直播
     */
    //直播间信息，调用时在后面拼接 "/" + 房间号
    public static String GET_LIVE_ROOM_INFO = URL + "/m/leShow/live/roomInfo";
}
