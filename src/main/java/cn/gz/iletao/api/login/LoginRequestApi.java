/*
 * Builds the request parameters for account actions (login, account check, verification codes,
 * registration, password reset and the share reward) and sends them through the inherited
 * httpRequest. Each sending method fills a fresh HashMap, picks its endpoint from URLHelper and
 * passes the caller's IApiCallBack straight through, so no request state is kept between calls.
 * getInstance lazily creates one instance and hands the same object to every later caller.
 */
package cn.gz.iletao.api.login;

import android.content.Context;
import android.text.TextUtils;

import cn.gz.iletao.api.BaseNetworkRequestApi;
import cn.gz.iletao.data.URLHelper;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.IMEIUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginRequestApi extends BaseNetworkRequestApi {
    /**
     * Stays null until the first getInstance call, then holds the instance returned from then on.
     */
    private static LoginRequestApi api = null;

    /**
     * Constructs only when the static field is still null, so the first call creates the object
     * and every later call reuses it.
     */
    public static LoginRequestApi getInstance() {
        if (api == null) {
            api = new LoginRequestApi();
        }
        return api;
    }

    /**
     * Private, so code outside this class can only get an instance through getInstance.
     */
    private LoginRequestApi() {
    }

    /**
     * 登录
     */
    public void loginMobile(Map<String, Object> map, IApiCallBack proxy) {
    }

    /**
     * 登录
     */
    public void login(Context context, Map<String, Object> map,
                      IApiCallBack proxy) {
        // Copies the caller's map so that adding the device identifier below does not change the
        // map the caller still holds.
        HashMap<String, Object> mapS = new HashMap<>();
        mapS.putAll(map);
        // Put after putAll, so this value replaces any "imei" entry the caller already supplied.
        mapS.put("imei", IMEIUtil.getIMEI(context));
        httpRequest.requestData(context, URLHelper.LOGIN_URL, mapS, proxy);
    }

    /**
     * 检查是否存在某个账号
     */
    public void checkCode(Context context, String username, IApiCallBack proxy) {
        // Sends the username as the only parameter.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("username", username);
        httpRequest.requestData(context, URLHelper.CHECK_CODE_URL, mapS, proxy);
    }

    /**
     * 获验证码
     *
     * @param context
     * @param telephone
     * @param proxy
     */
    public void getCode(Context context, String telephone, IApiCallBack proxy) {
        // Same single "telephone" parameter as forgetGetCode, but sent to a different endpoint.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("telephone", telephone);
        httpRequest.requestData(context, URLHelper.GET_CODE_URL, mapS, proxy);
    }

    /**
     * 注册
     *
     * @param context
     * @param username
     * @param password
     * @param telephone
     * @param nickname
     * @param email
     * @param sex       0 表示不上传
     * @param proxy
     */
    public void registeredCode(Context context, String username, String password,
                               String telephone, String verificationCode, String inviterTelephone, String nickname,
                               String email, int sex, IApiCallBack proxy) {
        // The first five fields are always put, even when null or empty. Nickname, email and sex
        // are added only when given. For example, nickname "", email null and sex 0 produce a map
        // with exactly five keys.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("username", username);
        mapS.put("password", password);
        mapS.put("telephone", telephone);
        mapS.put("verificationCode", verificationCode);
        mapS.put("inviterTelephone", inviterTelephone);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the key out.
        if (!TextUtils.isEmpty(nickname)) {
            mapS.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(email)) {
            mapS.put("email", email);
        }
        // 0 is the "not uploaded" value from the doc comment, so any nonzero value, including a
        // negative one, is sent.
        if (sex != 0) {
            mapS.put("sex", sex);
        }
        httpRequest.requestData(context, URLHelper.REGISTERED_CODE_URL, mapS,
                proxy);
    }

    /**
     * 忘记密码获取验证码
     *
     * @param context
     * @param telephone
     * @param proxy
     */
    public void forgetGetCode(Context context, String telephone,
                              IApiCallBack proxy) {
        // Same shape as getCode; only the endpoint differs.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("telephone", telephone);
        httpRequest.requestData(context, URLHelper.FORGET_GET_CODE_URL, mapS,
                proxy);
    }

    /**
     * 忘记密码重置密码
     *
     * @param context
     * @param telephone
     * @param password
     * @param verificationCode
     * @param proxy
     */
    public void resetPassWord(Context context, String telephone,
                              String password, String verificationCode, IApiCallBack proxy) {
        // All three values are always sent; nothing here checks that they are non-empty.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("telephone", telephone);
        mapS.put("password", password);
        mapS.put("verificationCode", verificationCode);
        httpRequest.requestData(context, URLHelper.FORGET_RESET_PASSWORD_URL,
                mapS, proxy);
    }

    /**
     * 根据手机号获取验证码
     *
     * @param context
     * @param username
     * @param proxy
     */
    public void getVerifyCode(Context context, String username,
                              IApiCallBack proxy) {
        // Sends the value under the "username" key to the SMS code endpoint.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("username", username);
        httpRequest.requestData(context, URLHelper.SMS_GET_CODE_URL, mapS,
                proxy);
    }

    /**
     * 分享赠送购物币
     * <p>
     * uuid
     * shareCode
     *
     * @param context
     * @param uuid
     * @param shareCode
     * @param proxy
     */
    public void sendGolds(Context context, String uuid, int shareCode,
                          IApiCallBack proxy) {
        // shareCode is an int and is autoboxed to an Integer when put in the map.
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        mapS.put("uuid", uuid);
        mapS.put("shareCode", shareCode);
        httpRequest.requestData(context, URLHelper.SHARE_SEND_GOLDS, mapS,
                proxy);
    }

}
