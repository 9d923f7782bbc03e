/*
 * Adds one success flag to BaseResp for a coin booking reply; as a boolean it reads false when
 * unset.
 */
package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of the shop "coinsManager" call.
 */
public class CoinsManagerResp extends BaseResp {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
