// Stand-in for hongyang's okhttputils built on okhttp 2.x (not served by any registry here): only the members this app calls.
package com.zhy.http.okhttp;

import com.squareup.okhttp.OkHttpClient;

/** Holds the one shared okhttp 2 client; callers configure it in place (e.g. setConnectTimeout). */
public class OkHttpUtils {

    private static OkHttpUtils sInstance;

    private final OkHttpClient client = new OkHttpClient();

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
