// Stand-in for the old WeChat SDK libammsdk (package com.tencent.mm.sdk.*, not served): only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat with IWXAPI.sendReq. */
public abstract class BaseReq {
    /** Caller's id for the request; WeChat echoes it in the answer. */
    public String transaction;
}
