package cn.gz.iletao.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * WebView download handler: a link the page wants to download (apk, video, ...) is handed to the
 * system browser, which downloads it with its own download manager.
 */
public class MyWebViewDownLoadListener implements DownloadListener {

    private final Context mContext;

    public MyWebViewDownLoadListener(Context context) {
        mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // A context that is not an Activity has no task to start into, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK there or it throws.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the URL; the download is then dropped and only
            // this message is shown.
            Toast.makeText(mContext, "没有可以下载该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
