/*
 * Declares showing a progress dialog with no message, a string resource id or literal text, and
 * hiding it.
 */
package cn.gz.iletao.interf;

import android.support.annotation.StringRes;

/**
 * 自定义dialog样式以及实例化类
 */
public interface IProgressDialogControl {

    void showProgressDialog ();
    void showProgressDialog (
            @StringRes int messageId);
    void showProgressDialog (String message);
    void hideProgressDialog ();
}
