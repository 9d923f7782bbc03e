/*
 * Declares the one callback a subclass implements to receive request results.
 */
package com.selravex.restclient;

public abstract class CloudClient {
	//这个方法是接收返回结果的回调函数，如果有返回结果则调用这个方法。
	public abstract void ResultCallBack(String Message,String ResultData);


}
