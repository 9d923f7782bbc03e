// Stand-in for the Tencent Cloud (qcload) video player SDK (not served by any registry here): only the members this app calls.
package com.tencent.qcload.playersdk.util;

/** One stream to play. */
public class VideoInfo {

    public enum VideoType {
        HLS
    }

    public VideoType type;
    public String url;
}
