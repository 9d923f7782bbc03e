/*
 * Uploads local files to the "leyao" bucket through one shared OSSClient. The object name is
 * either built from a path template, a user id and a time, or taken as given. The callback set
 * through setCallBack is stored on the singleton and read at each upload call, and each upload
 * hands the work to a new thread that starts OSSPutObjectSrv's asynchronous put. setCallBack and
 * the uploads act on the static instance, so getInstance must run first.
 */
package cn.gz.iletao.utils;

import android.content.Context;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.oss.OSSPutObjectSrv;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

/**
 * 阿里云存储
 */
public class OSSUtils {
	private static OSSUtils instance;
	private String uploadFilePath = "";
	private String uploadObject = "";
	private final OSSClient oss;
	private OSSPutObjectSrv.CallBack mCallBack;

	public OSSUtils(Context mContext) {
		OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
				"YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

		ClientConfiguration conf = new ClientConfiguration();
		// Connection and socket timeouts are 15 000 ms each; at most 5 requests run at once, and a
		// failed one is retried up to 2 times.
		conf.setConnectionTimeout(15 * 1000); // 连接超时
		conf.setSocketTimeout(15 * 1000); // socket超时
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数
		OSSLog.enableLog(); // 本地生成日志，便于查错
		oss = new OSSClient(mContext, BuildConfig.SERVER,
				credentialProvider, conf);
	}

	public static OSSUtils getInstance(Context mContext) {
		if (instance == null) {
			// The Context is used only on this first call; later calls return the existing client.
			instance = new OSSUtils(mContext);
		}

		return instance;

	}

	/**
	 * 文件上传
	 * 
	 * @param completeFileStr
	 *            带后缀的文件名
	 * @param secondPath
	 *            文件存储路径
	 * @param userid
	 *            用户id
	 * @param curTime
	 *            上传时时间
	 */
	public void upload(String completeFileStr, String secondPath,
			final String userid, final long curTime) {
		if ((completeFileStr == null) || completeFileStr.length() == 0) {
			mCallBack.failed();
		} else {
			// For example, secondPath "img/userid/", userid "42", curTime 1000 and file
			// "/sdcard/a.jpg" give "img/42/42_1000.jpg". The suffix starts at the first dot
			// anywhere in the path.
			uploadObject = secondPath.replace("userid", userid)
					+ userid
					+ "_"
					+ curTime
					+ completeFileStr.substring(completeFileStr.indexOf("."));
			uploadFilePath = completeFileStr;
			final String object = uploadObject, file = uploadFilePath;
			final OSSPutObjectSrv.CallBack callBack = instance.mCallBack;

			new Thread(new Runnable() {

				@Override
				public void run() {
					new OSSPutObjectSrv(oss, "leyao", object,
							file, callBack)
							.asyncPutObjectFromLocalFile();
				}
			}).start();
		}
	}

	/**
	 * 上传文件
	 * 
	 * @param completeFileStr
	 *            文件名
	 * @param uploadObject
	 *            文件存储路径
	 */
	public void upload(String completeFileStr, final String uploadObject) {
		if ((completeFileStr == null) || completeFileStr.length() == 0) {
			mCallBack.failed();
		} else {
			this.uploadObject = uploadObject;
			uploadFilePath = completeFileStr;
			final String file = uploadFilePath;
			// The callback is read now, so a later setCallBack does not affect this upload.
			final OSSPutObjectSrv.CallBack callBack = instance.mCallBack;

			new Thread(new Runnable() {

				@Override
				public void run() {
					new OSSPutObjectSrv(oss, "leyao", uploadObject,
							file, callBack)
							.asyncPutObjectFromLocalFile();
				}
			}).start();
		}
	}

	/**
	 * 文件上传回调
	 */
	public OSSUtils setCallBack(OSSPutObjectSrv.CallBack mCallBack) {
		instance.mCallBack = mCallBack;

		return instance;
	}
}
