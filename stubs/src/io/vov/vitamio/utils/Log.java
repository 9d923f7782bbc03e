// Stand-in for Vitamio's log helper (Vitamio is not fetchable here): only the members this app calls.
package io.vov.vitamio.utils;

/** Forwards to android.util.Log. */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
