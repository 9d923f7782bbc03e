package cn.gz.iletao.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the show upload: the cover frame picked in VideoPreviewActivity is written
 * as a PNG into {@link Constant#LOCAL_DATA_LEXIU_PATH}, where the caller then uploads it from.
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    private BitmapUtil() {
    }

    /**
     * Saves the bitmap as PNG under Constant.LOCAL_DATA_LEXIU_PATH with the given file name,
     * creating the folder when needed and replacing an older file of the same name.
     *
     * @return the absolute path written, or null when the bitmap is null or writing failed
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null || fileName == null) {
            Log.e(TAG, "saveBitmap: nothing to save");
            return null;
        }
        File dir = new File(Constant.LOCAL_DATA_LEXIU_PATH);
        // The exists check comes first because mkdirs also returns false for a folder that is
        // already there.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "saveBitmap: cannot create " + dir.getAbsolutePath());
            return null;
        }
        File file = new File(dir, fileName);
        // The result of delete is not checked; opening the stream below truncates any remaining
        // file anyway.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap: " + e.getMessage());
            return null;
        } finally {
            // Closed in finally so the file handle is released on failure too; a failing close
            // does not change the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
