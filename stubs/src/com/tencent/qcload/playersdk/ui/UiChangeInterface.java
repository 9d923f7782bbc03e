// Stand-in for the Tencent Cloud (qcload) video player SDK (not served by any registry here): only the members this app calls.
package com.tencent.qcload.playersdk.ui;

/** Called when the user presses the player's full-screen button; the host changes the layout. */
public interface UiChangeInterface {
    void OnChange();
}
