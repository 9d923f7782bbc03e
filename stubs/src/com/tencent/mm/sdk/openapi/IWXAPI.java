// Stand-in for the old WeChat SDK libammsdk (package com.tencent.mm.sdk.*, not served): only the members this app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Handle for talking to the WeChat app. */
public interface IWXAPI {
    /** Registers the app id with WeChat; false when WeChat is not installed. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands req to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's request or answer from the intent WeChat started WXEntryActivity with; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
