/*
 * Callback receiving a request's URL, message, parsed JSON response and error code.
 */
package cn.gz.iletao.http;

import org.json.JSONObject;

public interface IApiCallBack {

    /**结果回调**/
    public void onGetResult(String requestUrl, String consoleMessage, JSONObject responseMessage ,int errorCode);

}
