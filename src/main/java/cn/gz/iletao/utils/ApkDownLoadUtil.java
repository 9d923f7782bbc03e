package cn.gz.iletao.utils;

import android.content.Context;
import android.content.Intent;

import cn.gz.iletao.ui.APKDownloadService;

/**
 * Downloads a new version of the app: {@link APKDownloadService} fetches the APK with a progress
 * notification and then opens the package installer on it.
 */
public class ApkDownLoadUtil {

    /** Name the APK is saved and shown under (the service adds ".apk"). */
    private static final String APK_NAME = "iletao";

    /**
     * Starts the download of {@code apkUrl}.
     */
    public void downLoadDialog(Context context, String apkUrl) {
        // No dialog is shown: the service starts the download at once, and every call sends it
        // another start request.
        Intent intent = new Intent(context, APKDownloadService.class);
        intent.putExtra("downloadUrl", apkUrl);
        intent.putExtra("apkName", APK_NAME);
        context.startService(intent);
    }
}
