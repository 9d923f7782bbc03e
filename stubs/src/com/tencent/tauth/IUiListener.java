// Stand-in for the QQ Connect SDK (com.tencent.tauth, not served by any registry here): only the members this app calls.
package com.tencent.tauth;

/** Outcome of a QQ call such as login. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
