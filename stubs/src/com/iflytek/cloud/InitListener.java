// Stand-in for the iFlytek MSC SDK (not served by any registry here): only the members this app calls.
package com.iflytek.cloud;

/** Told when a synthesizer's engine has started; code 0 means success. */
public interface InitListener {
    void onInit(int code);
}
