package cn.gz.iletao.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage locations.
 */
public class FileManager {

    private static final String DOWNLOAD_DIR = "download";

    /**
     * True when external storage is mounted read-write.
     */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Directory for downloaded files, ending with a separator: "download" in the app's external
     * cache directory, or in its internal cache directory when there is no external storage.
     * The directory is created if needed.
     */
    public static String getFileCachePath(Context context) {
        File base = null;
        if (hasSDCard()) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, DOWNLOAD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
