package cn.gz.iletao.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * Uploads one local file to an OSS bucket under the given object key (simple upload,
 * PutObject) and reports the outcome to a {@link CallBack}. Used by utils.OSSUtils.
 */
public class OSSPutObjectSrv {
	private static final String TAG = "OSSPutObjectSrv";

	private final OSS oss;
	private final String bucket;
	private final String objectKey;
	private final String uploadFilePath;
	/**
	 * May be null; every call on it is guarded.
	 */
	private final CallBack callBack;

	/**
	 * Result of one upload. Both methods are called on the SDK's worker thread, so a caller that
	 * touches views has to post to the main thread (the present callers use a Handler).
	 */
	public interface CallBack {
		void success(PutObjectResult result);

		void failed();
	}

	/**
	 * Only stores the settings; nothing starts until asyncPutObjectFromLocalFile is called.
	 */
	public OSSPutObjectSrv(OSS client, String bucket, String objectKey,
			String uploadFilePath, CallBack callBack) {
		this.oss = client;
		this.bucket = bucket;
		this.objectKey = objectKey;
		this.uploadFilePath = uploadFilePath;
		this.callBack = callBack;
	}

	/**
	 * Starts the upload of uploadFilePath and returns at once; the callback gets the result. A
	 * missing file fails right away without a request.
	 */
	public OSSAsyncTask<PutObjectResult> asyncPutObjectFromLocalFile() {
		// Checked before any request, so a wrong path reports failed() at once. In this case
		// failed() runs on the calling thread, not on the SDK's worker thread.
		if (uploadFilePath == null || !new File(uploadFilePath).isFile()) {
			Log.e(TAG, "upload file not found: " + uploadFilePath);
			if (callBack != null) {
				callBack.failed();
			}
			// Callers must allow for a null task, which they get only when the file is missing.
			return null;
		}
		PutObjectRequest put = new PutObjectRequest(bucket, objectKey, uploadFilePath);
		return oss.asyncPutObject(put,
				new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
					@Override
					public void onSuccess(PutObjectRequest request, PutObjectResult result) {
						Log.d(TAG, "upload success, key " + objectKey + ", ETag " + result.getETag()
								+ ", RequestId " + result.getRequestId());
						if (callBack != null) {
							callBack.success(result);
						}
					}

					@Override
					public void onFailure(PutObjectRequest request, ClientException clientException,
							ServiceException serviceException) {
						// Either exception may be null, so each one is checked. failed() is called
						// exactly once, whatever the cause.
						if (clientException != null) {
							// local problem, e.g. no network
							Log.e(TAG, "upload failed (client): " + objectKey, clientException);
						}
						if (serviceException != null) {
							Log.e(TAG, "upload failed (service): " + serviceException.getErrorCode()
									+ ", RequestId " + serviceException.getRequestId()
									+ ", " + serviceException.getRawMessage());
						}
						if (callBack != null) {
							callBack.failed();
						}
					}
				});
	}
}
