/*
 * Contract for sending a key-value request or uploading files, each reporting its outcome back
 * through an IApiCallBack.
 */
package cn.gz.iletao.http;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IQTHttpRequest {
	public void requestData(Context context, String url,
                            Map<String, Object> mMap, IApiCallBack apiCallBack);
	public void sendFiles(Context context, String requestUrl, List<File> files, IApiCallBack proxy);
}
