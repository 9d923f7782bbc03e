/*
 * Logs through android.util.Log while isShow is true: at info level with a given tag, or at error
 * level under the tag HttpLog.
 */
package cn.gz.iletao.http;

import android.util.Log;

public class LogUtil {

    private static boolean isShow = true;

    public static void showLog(String tag, String msg) {
        if (isShow) {
            Log.i(tag, msg);
        }
    }

    public static void showLog(String msg){
        if(isShow) {
            Log.e("HttpLog", msg);
        }
    }
}
