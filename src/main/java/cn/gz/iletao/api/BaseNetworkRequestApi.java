/*
 * Holds the one shared request object that every API subclass sends its requests through.
 */
package cn.gz.iletao.api;

import cn.gz.iletao.http.IQTHttpRequest;
import cn.gz.iletao.http.Imp.IQTHttpRequestImp;

public class BaseNetworkRequestApi {

	// http请求对象
	public static IQTHttpRequest httpRequest = IQTHttpRequestImp
			.getInstance();

}
