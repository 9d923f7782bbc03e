/*
 * Keeps app settings as a Java Properties file named config inside the app-private directory that
 * getDir("config") returns. It also exposes the default SharedPreferences and fixed
 * external-storage paths for images, downloads and video. Each set or remove reads the whole file,
 * changes the copy in memory and writes the whole file back. I/O errors are printed and swallowed,
 * so a missing or unreadable file reads as empty settings.
 */
package cn.gz.iletao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {

    public static final String KEY_VERSION_CODE = "KEY_VERSION_CODE";
    public static final String KEY_VERSION_NAME = "KEY_VERSION_NAME";

    public static final String COOKIE = "cookie";

    // save image path
    public final static String DEFAULT_SAVE_IMAGE_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "Voyage"
            + File.separator + "image" + File.separator;
    // save file path
    public final static String DEFAULT_SAVE_FILE_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "Voyage"
            + File.separator
            + "download" + File.separator;
    // save video path
    public final static String DEFAULT_SAVE_VEDIO_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "Voyage"
            + File.separator + "video" + File.separator;
    private static final String APP_CONFIG = "config";
    private static AppConfig mInstance;
    private Context mContext;

    /**
     * The first context passed is kept for the instance's lifetime, and later calls ignore their
     * argument; every file access later goes through that context.
     */
    public static AppConfig getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppConfig();
            mInstance.mContext = context;
        }
        return mInstance;
    }

    public static SharedPreferences getSharePreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * Returns null when the key is absent, for example on first run before any file exists.
     */
    public String get(String key) {
        Properties properties = get();
        return (properties != null) ? properties.getProperty(key) : null;
    }

    /**
     * Reads getDir("config")/config on each call. If the file does not exist, FileInputStream
     * throws, the catch prints it, and the empty Properties is returned rather than null.
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties properties = new Properties();
        try {
            // 读取app_config目录下的config
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator
                    + APP_CONFIG);
            if (fis == null) {
                return properties;
            }
            properties.load(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    /**
     * Opening the FileOutputStream truncates the file, so the whole of p is written back as the
     * new contents, not appended.
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            // 把config建在(自定义)app_config的目录下
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);
            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Merges into the stored settings: keys in ps replace entries of the same name, and all other
     * stored keys are kept.
     */
    public void set(Properties ps) {
        Properties properties = get();
        properties.putAll(ps);
        setProps(properties);
    }

    public void set(String key, String value) {
        Properties properties = get();
        // Properties.setProperty throws NullPointerException on a null key or value, and it
        // escapes because it sits outside any try block.
        properties.setProperty(key, value);
        setProps(properties);
    }

    /**
     * 清除保存的配置项
     */
    public void remove(String... key) {
        // Keys that are not stored are ignored. With no keys, the file is still rewritten with its
        // current contents.
        Properties props = get();
        for (String k : key)
            props.remove(k);
        setProps(props);
    }

}
