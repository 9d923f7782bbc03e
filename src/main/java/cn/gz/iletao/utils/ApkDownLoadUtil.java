package cn.gz.iletao.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app while a progress dialog shows the percentage, then opens
 * the package installer on the downloaded file. Cancelling the dialog stops the download and
 * removes the partial file.
 */
public class ApkDownLoadUtil {

    private static final String TAG = "ApkDownLoadUtil";
    private static final String DEFAULT_APK_NAME = "iletao.apk";

    private ProgressDialog progressDialog;
    private DownloadTask task;

    /**
     * Starts the download of {@code apkUrl} with a horizontal progress dialog on {@code context}
     * (an activity). An empty url only shows a toast.
     */
    public void downLoadDialog(Context context, String apkUrl) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(apkUrl)) {
            ToastUtil.showToast(context, "下载地址无效");
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("正在下载新版本,请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (task != null) {
                    task.cancel(true);
                }
            }
        });
        progressDialog.show();

        File apkFile = new File(FileManager.getFileCachePath(context), apkName(apkUrl));
        task = new DownloadTask(context.getApplicationContext(), context, apkUrl, apkFile);
        task.execute();
    }

    /**
     * The last path segment when it names an .apk file, otherwise {@value #DEFAULT_APK_NAME}.
     */
    private static String apkName(String apkUrl) {
        String path = Uri.parse(apkUrl).getLastPathSegment();
        if (path != null && path.toLowerCase().endsWith(".apk")) {
            return path;
        }
        return DEFAULT_APK_NAME;
    }

    private void dismissDialog(Context dialogContext) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!(dialogContext instanceof Activity) || !((Activity) dialogContext).isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    private class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

        private final Context appContext;
        private final Context dialogContext;
        private final String apkUrl;
        private final File apkFile;

        DownloadTask(Context appContext, Context dialogContext, String apkUrl, File apkFile) {
            this.appContext = appContext;
            this.dialogContext = dialogContext;
            this.apkUrl = apkUrl;
            this.apkFile = apkFile;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpURLConnection connection = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                connection.setRequestProperty("Accept-Encoding", "identity");
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "download failed, http " + connection.getResponseCode());
                    return false;
                }
                long total = connection.getContentLength();
                is = connection.getInputStream();
                fos = new FileOutputStream(apkFile);
                byte[] buffer = new byte[1024 * 5];
                long done = 0;
                int lastProgress = -1;
                int read;
                while ((read = is.read(buffer)) > 0) {
                    if (isCancelled()) {
                        return false;
                    }
                    fos.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            publishProgress(progress);
                        }
                    }
                }
                fos.flush();
                return total <= 0 || done == total;
            } catch (Exception e) {
                Log.e(TAG, "download failed", e);
                return false;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (progressDialog != null) {
                progressDialog.setProgress(values[0]);
            }
        }

        @Override
        protected void onCancelled() {
            if (apkFile.exists()) {
                apkFile.delete();
            }
            dismissDialog(dialogContext);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            dismissDialog(dialogContext);
            if (success && apkFile.exists()) {
                // The installer runs as another app; a file in internal storage must be readable
                // for it.
                apkFile.setReadable(true, false);
                appContext.startActivity(IntentUtil.getInstallAPKIntent(Uri.fromFile(apkFile)));
            } else {
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                ToastUtil.showToast(appContext, "下载失败，请检查网络连接后重试");
            }
        }
    }
}
