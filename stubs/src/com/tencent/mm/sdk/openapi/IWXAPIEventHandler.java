// Stand-in for the old WeChat SDK libammsdk (package com.tencent.mm.sdk.*, not served): only the members this app calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Receives what WeChat sends to the app's wxapi.WXEntryActivity (IWXAPI.handleIntent). */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
