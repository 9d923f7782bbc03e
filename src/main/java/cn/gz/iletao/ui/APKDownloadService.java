/*
 * Downloads an APK named in the start Intent, shows its progress in a notification and opens the
 * installer when it finishes. onStartCommand refuses a URL already in taskRecord; otherwise it
 * records the URL under its startId and runs a DownloadAPKTask. The task opens the file and
 * notification in onPreExecute and streams the body in doInBackground. In onPostExecute it
 * installs the APK, frees the record, schedules the file's deletion and calls stopSelf with its
 * startId.
 */
package cn.gz.iletao.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import cn.gz.iletao.R;
import cn.gz.iletao.utils.FileManager;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/*****************************************************************************
 * 说明:安装包下载服务
 * **********************************************************************
 */
public class APKDownloadService extends Service {

	private String downloadUrl;
	private String apkName;
	private Context mContext;
	/**
	 * Maps each running task's startId to its URL. onStartCommand and onPostExecute both run on
	 * the main thread, so the map is only touched there.
	 */
	private HashMap<Integer, String> taskRecord = new HashMap<Integer, String>();

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("APKDownloadService", "APKDownloadService 服务已启动");
		mContext=this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    int result;
		downloadUrl = intent.getStringExtra("downloadUrl");
		apkName = intent.getStringExtra("apkName");

		boolean taskHasExist = false;
		Set<Integer> keys = taskRecord.keySet();
		// Linear search by value: a second request for the same URL is refused while the first is
		// still in the map.
		for (Integer key : keys) {
			if (taskRecord.get(key).equals(downloadUrl)) {
				taskHasExist = true;
				break;
			}
		}

		if (taskHasExist) {
			ToastUtil.showToast(mContext, "正在下载" + apkName + "请稍候");
			result = super.onStartCommand(intent, flags, startId);
		} else {
			taskRecord.put(startId, downloadUrl);
			DownloadAPKTask task = new DownloadAPKTask(downloadUrl, apkName,
					startId);
			task.execute();
			// If the process is killed, the system restarts the service and redelivers this
			// Intent, so the download begins again from scratch.
			result = START_REDELIVER_INTENT;
		}
		return result;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("APKDownloadService", "APKDownloadService 服务已关闭");
	}

	
	// 下载任务实现类
	private class DownloadAPKTask extends AsyncTask<Void, Integer, Boolean> {

		private static final String TAG = "DownloadAPKTask";
		private long downloadSize;
		private long apkSize;
		private String downloadUrl;
		private String apkName;
		private String savePath;
		private File apkFile;
		private int taskId;
		/**
		 * Gate for doInBackground: stays false if setup throws, making the task report failure
		 * without touching the network.
		 */
		private boolean initialize = false;
		/**
		 * Opened in onPreExecute, then closed and nulled in downloadAPK's finally block, so each
		 * task writes it once.
		 */
		private FileOutputStream outputStream;

		private NotificationManager notificationManager;
		private RemoteViews remoteViews;
		private Notification notification;
		private PendingIntent pendingIntent;

		public DownloadAPKTask(String downloadUrl, String apkName, int taskId) {
			this.downloadUrl = downloadUrl;
			this.apkName = apkName;
			this.taskId = taskId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				boolean hasSDCard = FileManager.hasSDCard();
				if (hasSDCard) {
					savePath = FileManager.getFileCachePath(mContext)
							+ apkName + ".apk";
					apkFile = new File(savePath);

					if (apkFile.exists()) {
						apkFile.delete();
					}
					outputStream = new FileOutputStream(apkFile);
				} else {
					apkFile = mContext.getFileStreamPath(apkName + ".apk");
					savePath = apkFile.getPath();
					if (apkFile.exists()) {
						apkFile.delete();
					}

					// MODE_WORLD_READABLE lets the installer, another app, read the file from
					// private storage.
					outputStream = APKDownloadService.this.openFileOutput(
							apkName + ".apk", Context.MODE_WORLD_READABLE);
				}

				if (outputStream == null) {
					Log.e(TAG, "outputStream == null");
					initialize = false;
				}

				// Must run here: doInBackground and onProgressUpdate use notificationManager,
				// remoteViews and notification built by this call.
				prepareNotification(taskId);
				ToastUtil.showToast(mContext, "正在下载" + apkName);
				initialize = true;
			} catch (Exception e) {
				initialize = false;
				Log.e(TAG, "下载" + apkName + "初始化错误");
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			if (!initialize) {
				return false;
			}

			Log.i(TAG, "开始下载  " + apkName + "应用");

			try {
				long result = downloadAPK();
				notificationManager.cancel(taskId);
				// Success means the returned byte count equals the content length; downloadAPK
				// returns -1 on any size mismatch.
				return result == apkSize ? true : false;
			} catch (Exception e) {
				Log.e(TAG, "下载出现" + apkName + "出现异常 ");
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				ToastUtil.showToast(mContext, apkName + "下载完毕");
				notificationManager.cancel(taskId);
				installApk(apkFile);
			} else {
				ToastUtil.showToast(mContext, apkName + "下载失败，请检查网络连接后重试");
			}

			// Freeing the record lets the same URL be requested again, whatever the outcome.
			taskRecord.remove(taskId);

			// 15 分钟后删除安装包
			TimerTask deleteTask = new TimerTask() {
				public void run() {
					if (apkFile != null && apkFile.exists()) {
						apkFile.delete();
					}
				}
			};

			Timer myTimer = new Timer();
			// 1000 * 60 * 15 = 900000 ms, so the file is deleted on a Timer thread fifteen minutes
			// later.
			myTimer.schedule(deleteTask, 1000 * 60 * 15);
			// stopSelf(int) only stops the service when taskId is the latest startId, so a newer
			// request keeps it running.
			APKDownloadService.this.stopSelf(taskId);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			Log.i(TAG, "onProgressUpdate() 当前进度 = " + values[0] + " %");
			remoteViews.setProgressBar(R.id.progress_download, (int) apkSize,
					(int) downloadSize, false);

			if (values[0] == -1) {
				remoteViews.setTextViewText(R.id.progress_info, "网络异常,"
						+ apkName + " 下载失败");
				notification.flags = Notification.FLAG_AUTO_CANCEL;
			} else {
				remoteViews.setTextViewText(R.id.progress_info, "正在下载 :"
						+ apkName + "，当前进度：" + values[0] + " %");
			}
			notification.contentView = remoteViews;

			// At 100 the text set above is replaced with a tap-to-install message and a sound is
			// added.
			if (values[0] == 100) {
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_SOUND;
				remoteViews.setTextViewText(R.id.progress_info, "  " + apkName
						+ "已下载完成,请点击安装!");
			}

			notificationManager.notify(taskId, notification);
		}

		private long downloadAPK() throws Exception {

			HttpURLConnection httpConnection = null;
			InputStream is = null;

			try {
				URL url = new URL(downloadUrl);
				httpConnection = (HttpURLConnection) url.openConnection();
				httpConnection.setRequestProperty("User-Agent",
						"PacificHttpClient");
				// Asks for uncompressed bytes so getContentLength matches the file size checked at
				// the end.
				httpConnection.setRequestProperty("Accept-Encoding", "identity");

				// downloadSize is 0 for a fresh task, so a Range header is sent only if bytes were
				// already counted.
				if (downloadSize > 0) {
					String prop = "bytes=" + downloadSize + "-";
					httpConnection.setRequestProperty("RANGE", prop);
				}

				httpConnection.setConnectTimeout(10000);
				httpConnection.setReadTimeout(20000);
				apkSize = httpConnection.getContentLength();

				if (httpConnection.getResponseCode() == 404) {
					throw new Exception("fail!");
				}

				is = httpConnection.getInputStream();
				byte buffer[] = new byte[1024 * 5];
				int readsize = 0;
				int temp=0;
				// Throttle trace: temp starts at 0. Progress 0 publishes and temp becomes 3; 1 and
				// 2 are skipped; 3 publishes and temp becomes 6. After a jump past temp, every
				// buffer publishes until temp catches up.
				while ((readsize = is.read(buffer)) > 0) {
					outputStream.write(buffer, 0, readsize);
					downloadSize += readsize;
					int progress = (int) (downloadSize * 100 / apkSize);
					// 每增长 3% 才刷新一次通知
					if( progress >=temp || progress==100){
						temp+=3;
						publishProgress(progress);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				publishProgress(-1);
				throw e;
			} finally {
				if (httpConnection != null) {
					httpConnection.disconnect();
				}

				if (is != null) {
					is.close();
				}

				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
					outputStream = null;
				}
			}

			// Compares the written file to the content length, e.g. 1048576 bytes on both sides
			// returns 1048576.
			if (apkFile.exists() && apkFile.length() == apkSize) {
				Log.i(TAG, apkName + "下载完毕");
				return apkSize;
			} else {
				publishProgress(-1);
				return -1;
			}
		}

		/**
		 * Only logs when the file is missing; otherwise stores its file Uri and starts
		 * IntentUtil's install intent.
		 */
		public void installApk(File apk) {
			Log.i(TAG, "启动安装");

			if (apk == null || !apk.exists()) {
				Log.e(TAG, "安装文件不存在");
				return;
			}

			uri = Uri.fromFile(apk);
			
			Intent intent = IntentUtil.getInstallAPKIntent(uri);
			APKDownloadService.this.startActivity(intent);
		}
		
		

		private Uri uri;
		private Intent intent;
		
		/**
		 * The notification id is the task's startId, so each download has its own notification and
		 * cancel(taskId) removes only this one. The bar starts at max 100; onProgressUpdate later
		 * sets max to apkSize.
		 */
		private void prepareNotification(int notification_id) {

			Log.i(TAG, "prepareNotification()");
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notification = new Notification(R.drawable.iletao_icon,
					"正在下载 ：" + apkName, System.currentTimeMillis());

			remoteViews = new RemoteViews(getPackageName(),
					R.layout.download_apk);

			remoteViews.setProgressBar(R.id.progress_download, 100, 0, false);
			remoteViews.setTextViewText(R.id.progress_info, "正在下载 ："
					+ apkName + "，进度：" + 0 + " %");
			notification.contentView = remoteViews;
			
			intent=IntentUtil.getInstallAPKIntent(uri);
			pendingIntent = PendingIntent.getActivity(APKDownloadService.this,
					0, intent, 0);

			notification.contentIntent = pendingIntent;

			notificationManager.notify(notification_id, notification);
		}
	}
}
