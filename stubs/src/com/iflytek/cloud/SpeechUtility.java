// Stand-in for the iFlytek MSC SDK (not served by any registry here): only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;

/**
 * Process-wide SDK registration. The stand-in only keeps the application context and the
 * "key=value,key=value" init string the app passes (e.g. "appid=...").
 */
public class SpeechUtility {

    private static SpeechUtility sInstance;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sInstance = new SpeechUtility(context, params);
        return sInstance;
    }
}
