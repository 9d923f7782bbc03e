/*
 * Builds the request parameters for the settings screen's server calls and hands each map, with a
 * URLHelper endpoint and the caller's IApiCallBack, to the inherited httpRequest.requestData.
 * Every method creates a fresh HashMap, puts uuid into it, adds its own fields and sends it. No
 * method reads a reply, so results reach the caller only through the callback. Callers obtain the
 * shared object through getInstance.
 */
package cn.gz.iletao.api.setting;

import android.content.Context;
import android.text.TextUtils;

import cn.gz.iletao.api.BaseNetworkRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.data.URLHelper;
import cn.gz.iletao.http.IApiCallBack;

import java.util.HashMap;

/**
 * 设置页面的网络请求
 */
public class SettingRequestApi extends BaseNetworkRequestApi {
    /**
     * Lazily created shared instance returned by getInstance; once set, it is kept for the life of
     * the process.
     */
    private static SettingRequestApi api;
    private BaseApplication application;


    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private SettingRequestApi() {
        application=null;
    }

    public static SettingRequestApi getInstance() {

        // Created on the first call only; every later call returns that same object.
        if (api == null) {
            api = new SettingRequestApi();
        }
        return api;
    }

    /**
     * 获取个人信息数据
     */
    public void getData(Context context, String uuid, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);
        // The reply is not handled here; it is delivered only to proxy.
        httpRequest.requestData(context, URLHelper.SETTING_PERSON_DATA, mapS, proxy);
    }

    /**
     * 更新个人信息数据
     */
    public void updataPersonData(Context context, String uuid,String nickname, int sex,String  avatar,String consumePicture, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);
        // Optional fields are sent only when they carry a value, so the server never receives
        // blank entries. A null or empty nickname, avatar or consumePicture, or a sex of 0 or
        // below, leaves that key out. For example, sex=0, nickname "a" and empty avatar and
        // consumePicture send only uuid and nickname.
        if (!TextUtils.isEmpty(nickname)){
            mapS.put("nickname", nickname);
        }
        if (sex>0){
            mapS.put("sex", sex);
        }
        if (!TextUtils.isEmpty(avatar)) {
            mapS.put("avatar", avatar);
        }
        if (!TextUtils.isEmpty(consumePicture)) {
            mapS.put("consumePicture", consumePicture);
        }
        httpRequest.requestData(context, URLHelper.SETTING_UPDATA_PERSON_DATA, mapS, proxy);
    }

    /**
     * 获取消费统计数据
     */
    public void consumePicturesData(Context context, String uuid, IApiCallBack proxy) {
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);
        httpRequest.requestData(context, URLHelper.SETTING_CONSUME_PICTURES_DATA, mapS, proxy);
    }

    /**
     * 获取个人订单数量信息
     */
    public void getPersonOrderNumber(Context context,String uuid,IApiCallBack proxy){
        HashMap<String,Object> mapS=new HashMap<String,Object>();
        mapS.put("uuid",uuid);
        httpRequest.requestData(context,URLHelper.SETTING_PERSON_ORDER_URL,mapS,proxy);
    }

    /**
     * 还原个人头像
     */
    public void reStorePersonIcon(Context context,String uuid,IApiCallBack proxy){
        HashMap<String,Object> mapS=new HashMap<String,Object>();
        mapS.put("uuid",uuid);
        httpRequest.requestData(context,URLHelper.SETTING_RESTORE_PEROSN_ICON_URL,mapS,proxy);
    }

    /**
     * 检查版本
     */
    public void checkVersion(Context context,String uuid,String currentVersion,IApiCallBack proxy){
        HashMap<String,Object> mapS=new HashMap<String,Object>();
        mapS.put("uuid",uuid);
        // appType is always sent as the fixed integer 2, next to the caller's version string.
        mapS.put("appType",2);
        mapS.put("currentVersion",currentVersion);
        httpRequest.requestData(context,URLHelper.SETTING_CHECK_VERSION_URL,mapS,proxy);
    }



    /**
     * 获取手机验证码
     *
     * @param context
     * @param telephone
     */
    public void getChangePhoneCode(Context context,String uuid, String telephone, IApiCallBack proxy) {
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("uuid", uuid);
        dataMap.put("telephone", telephone);
        httpRequest.requestData(context, URLHelper.GET_CHANGE_PHONE_CODE, dataMap, proxy);
    }

    /**
     * 发送手机验证码
     *
     * @param context
     * @param telephone
     * @param verifyCode
     */
    public void changePhoneMessage(Context context,String uuid, String telephone, String verifyCode, IApiCallBack proxy) {
        // Unlike getChangePhoneCode, this call also carries verifyCode, so the map holds three
        // entries for GET_CHANGE_PHONE_MESSAGE.
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("uuid", uuid);
        dataMap.put("telephone", telephone);
        dataMap.put("verifyCode", verifyCode);
        httpRequest.requestData(context, URLHelper.GET_CHANGE_PHONE_MESSAGE, dataMap, proxy);
    }

}
