/*
 * Adapts the Tencent IUiListener so that each of its three outcomes (complete, error and cancel)
 * first calls the subclass's onFinish and then logs the result through LogUtil. Subclasses supply
 * only onFinish, which runs the same way whatever the outcome.
 */
package cn.gz.iletao.qqapi;

import cn.gz.iletao.utils.LogUtil;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/*---------------------------------------------------------------------------------------
                source name :    QQListener.java
                remark      :    QQ授权监听
---------------------------------------------------------------------------------------*/
abstract public class QQListener implements IUiListener {

    @Override
    public void onComplete(Object o) {
        onFinish();
        LogUtil.showLog("调用QQ成功",o.toString());
    }

    @Override
    public void onError(UiError e) {
        onFinish();
        LogUtil.showLog("调用QQ错误,", e.errorCode + "," + e.errorMessage + "," + e.errorDetail);
    }

    @Override
    public void onCancel() {
        onFinish();
        LogUtil.showLog("调用QQ被取消");
    }
    abstract public void onFinish();
}
