/*
 * Downloads an APK from a URL into a fixed file, either on external storage or, when that is not
 * mounted, in a "download" folder under the app cache, and then opens the package installer on it.
 * A download starts either from an intent carrying "download_url" or from start() on the instance
 * a bound client gets through ProgressBinder. In both cases a DownloadThread starts only when the
 * previous one is not alive. The thread streams the HTTP body to the file and posts messages to
 * mUpdateHandler. The handler turns kilobyte counts into a percentage for the OnProgressListener
 * and, on completion, launches the installer, calls onComplete and stops the service.
 */
package cn.gz.iletao.net;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gz.iletao.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadService extends IntentService {

	/**
	 * Message codes read by mUpdateHandler; startDownload posts them from the download thread.
	 */
	private static final int HANDLER_MESSAGE_START_DOWNLOADING = 0;
	private static final int HANDLER_MESSAGE_IS_DOWNLOADING = 1;
	private static final int HANDLER_MESSAGE_DOWNLOAD_COMPLETE = 2;
	private static final int HANDLER_MESSAGE_INSTALL_COMPLETE = 3;
	private static final int CURRENT_NETWORK_ERROR = 10000;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	/**
	 * This first thread is never started, so isAlive() is false on the first request and the
	 * thread gets replaced by a fresh one.
	 */
	private DownloadThread thread = new DownloadThread();
	private boolean isStopDownload;
	OnProgressListener onProgressListener;
	/**
	 * A Handler built without a looper argument binds to the looper of the thread that constructs
	 * the service, so listener callbacks, toasts and startActivity run there rather than on the
	 * download thread.
	 */
	private Handler mUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MESSAGE_START_DOWNLOADING:
				break;
			case HANDLER_MESSAGE_IS_DOWNLOADING:
				// arg1 is kilobytes received so far and arg2 is the total in kilobytes.
				setCurrentProgressInfo(msg.arg1, msg.arg2);
				break;
			case HANDLER_MESSAGE_DOWNLOAD_COMPLETE:
				setUpOkNotification();
				// If the download thread is still in its closing 10 ms sleep, this interrupt makes
				// it catch InterruptedException and call stopSelf.
				thread.interrupt();
				Toast.makeText(BaseApplication.getInstance(), "下载完成！", Toast.LENGTH_SHORT).show();
				break;
			case HANDLER_MESSAGE_INSTALL_COMPLETE:
				break;
			case CURRENT_NETWORK_ERROR:
				if (thread != null) {
					thread.interrupt();
				}
				Toast.makeText(BaseApplication.getInstance(), "网络异常！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public DownloadService() {
		super("DownloadService");
	}

	private String downloadUrl = null;

	@Override
	protected void onHandleIntent(Intent intent) {
		downloadUrl = intent.getStringExtra("download_url");
		if (!TextUtils.isEmpty(downloadUrl)) {
			// While a download is running, a new URL only overwrites downloadUrl and no second
			// download starts.
			if (!thread.isAlive()) {
				thread = new DownloadThread();
				thread.start();
			}
		} else {
			Toast.makeText(BaseApplication.getInstance(), "下载地址出错", Toast.LENGTH_SHORT).show();
			stopSelf();
		}
	}

	private void setCurrentProgressInfo(int currentProgress, int totalSize) {
		// For example, 512 of 2048 KB gives 0.25 * 100 = 25. With totalSize 0, as when the length
		// is under 1024 bytes or reported as -1, the float division yields NaN or Infinity, which
		// the cast turns into 0 or Integer.MAX_VALUE.
		int bt = (int) ((Float.valueOf(currentProgress) / Float.valueOf(totalSize)) * 100);
		if (getOnProgressListener() != null) {
			getOnProgressListener().onProgressUpdate(bt);
		}
	}

	private void setUpNotification() {
	}

	/**
	 * Rebuilds the path by the same storage check as startDownload, so it points at the file just
	 * written only if the mount state has not changed in between.
	 */
	private void setUpOkNotification() {
		File file = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(), "Leyao" + ".apk");
		} else {
			file = new File(getCacheDir().getAbsolutePath() + File.separator + "download", "Leyao" + ".apk");
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// An activity started from a Service context needs FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
		if (getOnProgressListener() != null) {
			getOnProgressListener().onComplete();
		}
		stopSelf();
	}

	/**
	 * Runs on DownloadThread and reads the shared downloadUrl once, when building the GET request.
	 */
	private void startDownload() {
		Message msg = mUpdateHandler.obtainMessage();
		msg.what = HANDLER_MESSAGE_START_DOWNLOADING;
		msg.arg1 = 0;
		mUpdateHandler.sendMessage(msg);

		HttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		// Sixty seconds each for connecting, for waiting between socket reads and for getting a
		// pooled connection.
		HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
		HttpConnectionParams.setSoTimeout(httpParams, 60000);
		ConnManagerParams.setTimeout(httpParams, 60000);
		HttpGet get = new HttpGet(downloadUrl);
		HttpResponse response;
		try {
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// The length can be -1 when the server sends none, which makes arg2 0 in progress
			// messages.
			long length = entity.getContentLength();
			Log.i("DownLoadNewAppSer", "length is " + length);
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				File file = null;
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					file = new File(Environment.getExternalStorageDirectory(), "Leyao" + ".apk");
				} else {
					String sdRootPath = getCacheDir().getAbsolutePath() + File.separator + "download";
					String defalutFileName = "Leyao" + ".apk";
					file = new File(sdRootPath, defalutFileName);
					// Only the cache folder is created when missing; the external storage root is
					// used as it is.
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
				}
				fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[2048];
				int ch = -1;
				int count = 0;
				long currentTime = System.currentTimeMillis();
				long nowTime = currentTime;
				while ((ch = is.read(buf)) != -1) {
					// Connectivity is checked before each chunk of up to 2048 bytes is written. On
					// loss the method returns without the completion message, so no installer is
					// launched.
					if (false == isNetworkConnected(BaseApplication.getInstance())) {
						msg = mUpdateHandler.obtainMessage();
						msg.what = CURRENT_NETWORK_ERROR;
						mUpdateHandler.sendMessage(msg);
						return;
					}
					nowTime = System.currentTimeMillis();
					fileOutputStream.write(buf, 0, ch);
					count += ch;
					if (isStopDownload == false) {
						// report progress at most once per second
						if (nowTime - currentTime > 1000) {
							msg = mUpdateHandler.obtainMessage();
							msg.what = HANDLER_MESSAGE_IS_DOWNLOADING;
							// Integer division to kilobytes, for example 1,500,000 bytes gives
							// 1464.
							msg.arg1 = count / 1024;
							msg.arg2 = (int) (length / 1024);
							currentTime = nowTime;
							mUpdateHandler.sendMessage(msg);
						}
						isStopDownload = false;
					}
				}
				// make the downloaded apk readable by the package installer
				String cmd = "chmod " + 755 + " " + file.getParentFile().getAbsolutePath();
				String cmd_apk = "chmod " + 755 + " " + file.getAbsolutePath();
				final Runtime runtime = Runtime.getRuntime();
				runtime.exec(cmd);
				runtime.exec(cmd_apk);
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}

			// The handler reacts to this message by opening the installer and then stopping the
			// service.
			if (isStopDownload == false) {
				msg = mUpdateHandler.obtainMessage();
				msg.what = HANDLER_MESSAGE_DOWNLOAD_COMPLETE;
				mUpdateHandler.sendMessage(msg);
				isStopDownload = false;
			}

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
				stopSelf();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			stopSelf();
		} catch (IOException e) {
			e.printStackTrace();
			stopSelf();
		}
	}

	/**
	 * Returns false for a null context or when there is no active network.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public class DownloadThread extends Thread {
		@Override
		public void run() {
			super.run();
			startDownload();
		}
	}
	
	/**
	 * A bound client sets this listener, and mUpdateHandler invokes it.
	 */
	public void setOnProgressListener(OnProgressListener onProgressListener){
		this.onProgressListener = onProgressListener;
	}
	
	public OnProgressListener getOnProgressListener(){
		return onProgressListener;
	}
	
	public interface OnProgressListener{
		public void onProgressUpdate(int progress);
		public void onComplete();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new ProgressBinder. Its getService hands back this instance, so the
		// client can call start and setOnProgressListener.
		return new ProgressBinder();
	}
	
	public class ProgressBinder extends Binder{
		public DownloadService getService(){
			return DownloadService.this;
		}
	}
	
	/**
	 * Does the same as onHandleIntent, but for a bound client that passes the URL directly.
	 */
	public void start(String downloadUrl) {
		if (!TextUtils.isEmpty(downloadUrl)) {
			this.downloadUrl = downloadUrl;
			if (!thread.isAlive()) {
				thread = new DownloadThread();
				thread.start();
			}
		} else {
			Toast.makeText(BaseApplication.getInstance(), "下载地址出错", Toast.LENGTH_SHORT).show();
			stopSelf();
		}
	}

}
