// Stand-in for the QQ Connect SDK (com.tencent.tauth, not served by any registry here): only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * QQ login and share entry point. No QQ service is available to this build, so login and share
 * report an error to their listener (on the main thread) instead of opening QQ.
 */
public class Tencent {

    /** Request code QQ login results come back with. */
    private static final int REQUEST_LOGIN = 11101;
    /** Request code QQ share results come back with. */
    private static final int REQUEST_SHARE = 10103;
    private static final int ERROR_UNAVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Returns 0 when the login was started; the outcome goes to listener. */
    public int login(Activity activity, String scope, IUiListener listener) {
        reportUnavailable("QQ login", listener);
        return 0;
    }

    /** Shares the card described by params (QQShare keys); the outcome goes to listener. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportUnavailable("QQ share", listener);
    }

    private void reportUnavailable(final String what, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_UNAVAILABLE, what + " is not available",
                        "no QQ service for app " + appId));
            }
        });
    }

    /**
     * Hands a QQ activity result to listener. Returns false when requestCode is not a QQ login or
     * share result; a cancelled result is reported as onCancel, anything else as an error.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_SHARE) {
            return false;
        }
        // data is never read and onComplete never follows here, while the real SDK reads QQ's
        // result from data and reports success through onComplete.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ is not available", null));
        }
        return true;
    }
}
