/*
 * Holds the shared IQTHttpRequest instance that subclassed request APIs send through.
 */
package cn.gz.iletao.http;

import cn.gz.iletao.http.Imp.IQTHttpRequestImp;

public class BaseNetworkRequestApi {
    public static IQTHttpRequest httpRequest = IQTHttpRequestImp.getInstance();

}
