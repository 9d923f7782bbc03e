/*
 * Builds the server endpoint addresses from BuildConfig.SERVER when the class is initialized. Most
 * are API paths under URL, which is SERVER plus "/iletao". The image, order-page and BLE addresses
 * sit on SERVER directly. The user, homepage, setting, payment and upload addresses are non-final
 * static fields, so they can be reassigned at runtime. The ones above them are final.
 */
package cn.gz.iletao.http;

import cn.gz.iletao.BuildConfig;

/**
 * Every field is static and read directly, as MapRequestApi does with MAP_GET_AREAS_URL.
 */
public class URLHelper {

    /**
     * Base for the /m and /rest paths below. For example, LOGIN_URL resolves to SERVER +
     * "/iletao/m/login".
     */
    public static final String URL = BuildConfig.SERVER + "/iletao";
    //图片地址
    public static final String IMAGE_URL = BuildConfig.SERVER;
    //个人中心订单
    public static final String CENTER_PERSON_ORDER_URL = BuildConfig.SERVER + "/appweb";
    /**
     * Ends in "?_districtId=", so callers append the district id value directly to form the full
     * request address.
     */
    public static final String AllBLE_ADDRESS_URL = BuildConfig.SERVER + "/api/ble/GetAllBLEAddress?_districtId=";
    //返回当前的游戏信息
    public static final String GET_NOW_BLE_GAMEINFO = BuildConfig.SERVER + "/api/ble/GetNowBLEGameInfo?";
    //返回我中奖的游戏
    public static final String SHAKEPRIZE_URL = BuildConfig.SERVER + "/api/ble/ShakePrize?";

    /**
     * Like the two addresses above it, this ends in "?" so callers append their own query
     * parameters.
     */
    public static final String WINLIST_URL = BuildConfig.SERVER + "/api/ble/GameMyWinList?";

    /**
     * 用户管理
     */
    //登录
    public static String LOGIN_URL = URL + "/m/login";
    //退出
    public static String EXIT_URL = URL + "/m/logout";
    //校验手机号码和验证码
    public static String CHECK_CODE_URL = URL + "/m/register/check";
    //获取验证码
    public static String GET_CODE_URL = URL + "/m/register/verify";
    //注册
    public static String REGISTERED_CODE_URL = URL + "/m/register/submit";
    //忘记密码获取验证码
    public static String FORGET_GET_CODE_URL = URL + "/m/register/reset/verify";
    //短信验证码登录
    public static String SMS_GET_CODE_URL = URL + "/m/sendLoginVerifyCode";
    //忘记密码重置密码
    public static String FORGET_RESET_PASSWORD_URL = URL + "/m/register/reset/submit";

    /**
     * 首页
     */
    //首页地图数据,大类目的商品信息
    public static String MAP_RECOMMENDED_GOODS_LIST_URL = URL + "/m/homepage/category/default";
    //根据经纬度搜索商品
    public static String MAP_SCOPE_URL = URL + "/m/homepage/search/limit";
    //摇一摇返回单个商品
    public static String MAP_SHAKE_URL = URL + "/m/homepage/recommend/shake";
    //搜索摇一摇商品
    public static String MAP_SEARCH_SHAKE_GOODS_URL = URL + "/m/homepage/search/remmend";
    //根据所选类目搜索百货商品
    public static String MAP_SEARCH_GOODS_URL = URL + "/m/homepage/search/map";
    //根据uuid获取蓝牙数据
    public static String MAP_GET_AREAS_URL = URL + "/m/homepage/areas";
    //根据用户获取未读消息数量
    public static String MAP_NOT_READ_NUMBER_URL = URL + "/m/homepage/message";
    //搜索室内数据
    public static String MAP_INDOOR_DATA_URL = URL + "/m/homepage/storeMaps";

    /**
     * 个人设置
     */
    //个人设置获取用户数据
    public static String SETTING_PERSON_DATA = URL + "/m/buyer/detail";
    //上传个人信息
    public static String SETTING_UPDATA_PERSON_DATA = URL + "/m/buyer/update";
    //我的消费金币
    public static String SETTING_CONSUME_PICTURES_DATA = URL + "/m/buyer/consumePictures";
    //我的配送，待付款，待发货订单数量
    public static String SETTING_PERSON_ORDER_URL = URL + "/m/order/orderCount";
    //重置用户头像
    public static String SETTING_RESTORE_PEROSN_ICON_URL = URL + "/m/buyer/resetAvatar";
    //版本更新
    public static String SETTING_CHECK_VERSION_URL = URL + "/m/homepage/update";
    //更新手机号
    public static String GET_CHANGE_PHONE_CODE = URL + "/m/buyer/update/telephone/verify";
    //再次确定更换手机号
    public static String GET_CHANGE_PHONE_MESSAGE = URL + "/m/buyer/update/telephone/submit";
    //分享得金币
    public static String SHARE_SEND_GOLDS = URL + "/m/buyer/sendGolds";

    /**
     * 支付接口
     */
    //获取支付方式列表
    public static String PAY_WAY_URL = URL + "/m/mobile/pay/getPayTypeList";
    //获取该单号需要支付的支付信息
    public static String PAY_URL = URL + "/m/mobile/pay/getPaymentInfoByOrderid";
    //根据订单编号进行支付
    public static String PAY_MORE_URL = URL + "/m/mobile/pay/paySimulate";

    /**
     * 上传文件
     */
    //上传个人头像
    public static String UPLOAD_FILE_URL = URL + "/rest/fileController/uploadAvatar";
    //h5上传文件
    public static String UPLOAD_FILE_FOR_H5_URL = URL + "/rest/chatMessageFile/uploads";
}
