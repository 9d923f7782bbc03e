package cn.gz.iletao.interf;

/**
 * 回调
 */

public abstract interface ICallbackResult {

    /**
     * 回调
     */
    public void OnBackResult(Object object);

}
