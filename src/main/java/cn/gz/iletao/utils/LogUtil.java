/*
 * Thin wrappers over android.util.Log that print only while debug is true; the one-argument
 * methods use a fixed default tag.
 */
package cn.gz.iletao.utils;

import android.util.Log;

public class LogUtil {
	
	/**
	 * Setting this to false silences every method in the class.
	 */
	private static boolean debug =true;
	public static void showLog(String tag, String msg) {
		if (debug) {
			Log.i(tag, msg);
		}
	}

	public static void showLog(String msg) {
		if (debug) {
			// Logs at error level, unlike the two-argument overload, which logs at info.
			Log.e("chenxs", msg);
		}
		
	}
	
	// 下面四个是默认tag的函数
    public static void i(String msg)
    {
        if (debug)
            Log.i("chenxs", msg);
    }

    public static void e(String msg)
    {
        if (debug)
            Log.e("chenxs", msg);
    }

    public static void d(String msg)
    {
        if (debug)
            Log.d("chenxs", msg);
    }

    public static void v(String msg)
    {
        if (debug)
            Log.v("chenxs", msg);
    }
	
}
