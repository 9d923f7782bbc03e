// Stand-in for the Tencent Cloud (qcload) video player SDK (not served by any registry here): only the members this app calls.
package com.tencent.qcload.playersdk.util;

/** Player events; states are the VideoRootFrame.STATE_* values (5 = playing). */
public interface PlayerListener {
    void onError(Exception e);

    void onStateChanged(int state);
}
