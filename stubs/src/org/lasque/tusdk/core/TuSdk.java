// Stand-in for the TuSDK image/camera SDK (not served by any registry here): only the members this app calls.
package org.lasque.tusdk.core;

import android.content.Context;
import android.util.Log;

/** SDK registration: remembers the app key; debug logging writes to logcat under tag "TuSdk". */
public class TuSdk {

    private static String appKey;
    private static boolean debugLog;

    public static void init(Context context, String key) {
        appKey = key;
        if (debugLog) {
            Log.d("TuSdk", "init with app key " + key);
        }
    }

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }
}
