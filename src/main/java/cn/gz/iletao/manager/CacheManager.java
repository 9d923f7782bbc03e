/*
 * Stores Serializable objects in app-private files with Java object serialization, reads them
 * back, and judges a file's age from its last-modified time. saveObject overwrites the named file.
 * readObject first asks isExistDataCache, and it returns null for a missing or unreadable file. It
 * deletes the file when the stored class no longer matches. isCacheDataExpired compares the file's
 * age with one of two static windows, chosen by the current network type. It returns false for a
 * missing file, so existence has to be checked separately.
 */
package cn.gz.iletao.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import cn.gz.iletao.utils.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 缓存管理类.
 */

public class CacheManager {

    /**
     * Age limits in milliseconds: 5*60*1000 = 300000 on Wi-Fi and 60*60*1000 = 3600000 otherwise.
     * Both are static and non-final, so every call shares the same values.
     */
    private static long WIFI_CACHE_TIME = 5 * 60 * 1000;// 默认5分钟
    private static long OTHER_CACHE_TIME = 60 * 60 * 1000;//默认1小时

    public static boolean saveObject(Context ctx, Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name, so each save keeps only the
            // one object just written.
            fos = ctx.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            // The finally block still runs after this return and closes both streams.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Serializable readObject(Context context, String file) {
        // Returns null without opening anything when the file is absent or the context is null.
        if (!isExistDataCache(context, file))
            return null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Serializable obj = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            obj = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
            // 缓存文件不存在，返回null
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(file);
                boolean result = data.delete();
                if (result) {
                    Log.d("CacheManager", "delete data success");
                }
            }

        } finally {
            try {
                if (ois != null)
                    ois.close();
                if (fis != null)
                    fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Still null after any failure, so callers must null-check before casting.
        return obj;
    }

    public static boolean isExistDataCache(Context context, String cachefile) {
        boolean exist = false;
        if (context != null) {
            File data = context.getFileStreamPath(cachefile);
            if (data.exists())
                exist = true;
        }
        return exist;
    }

    public static boolean isCacheDataExpired(Context context, String cachefile) {
        boolean result = false;
        File data = context.getFileStreamPath(cachefile);
        if (data.exists()) {
            // Example: a file written 10 minutes ago gives 600000 ms. That is expired on Wi-Fi
            // (over 300000) but still fresh on other networks (under 3600000).
            long existTime = System.currentTimeMillis() - data.lastModified();
            if (NetworkUtil.getNetworkType() == ConnectivityManager.TYPE_WIFI) {
                result = existTime > WIFI_CACHE_TIME;
            } else {
                result = existTime > OTHER_CACHE_TIME;
            }
        }
        return result;
    }
}
