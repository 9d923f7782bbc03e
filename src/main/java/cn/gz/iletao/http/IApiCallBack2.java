/*
 * Callback variant that delivers a response as raw bytes instead of parsed JSON.
 */
package cn.gz.iletao.http;

public interface IApiCallBack2 {

    /**结果回调**/
    void onGetResultZip(String requestUrl, String consoleMessage, byte[] responseMessage, int errorCode);
}
