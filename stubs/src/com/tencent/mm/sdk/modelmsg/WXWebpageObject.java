// Stand-in for the old WeChat SDK libammsdk (package com.tencent.mm.sdk.*, not served): only the members this app calls.
package com.tencent.mm.sdk.modelmsg;

/** A web page link to share. */
public final class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
