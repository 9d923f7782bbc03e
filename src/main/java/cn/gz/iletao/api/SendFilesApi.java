package cn.gz.iletao.api;

import android.content.Context;

import cn.gz.iletao.http.IApiCallBack;

import java.io.File;
import java.util.List;

/**
 * Static helper. It sends the files to requestUrl through the shared request object, and callBack
 * receives the result.
 */
public class SendFilesApi extends BaseNetworkRequestApi {

	/**
	 * 上传文件
	 * 
	 * @param context
	 * @param requestUrl
	 * @param files
	 * @param callBack
	 */
	public static void uploadFiles(Context context, String requestUrl,
			List<File> files, IApiCallBack callBack) {

		httpRequest.sendFiles(context, requestUrl, files, callBack);
	}

}
