// Stand-in for the AprilBrother beacon SDK (not served by any registry here): only the members this app calls.
package com.aprilbrother.aprilbrothersdk.utils;

import android.util.Log;

/** SDK debug logging switch; when on, the SDK logs to logcat under tag "AprilBrother". */
public class AprilL {

    private static boolean debug;

    public static void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d("AprilBrother", msg);
        }
    }
}
