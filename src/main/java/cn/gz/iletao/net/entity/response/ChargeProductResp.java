package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of the mall "order/create" call. On failure code says why ("-1" to "-9"); for "-4"
 * msg carries the text.
 */
public class ChargeProductResp extends BaseResp {

    /**
     * Check this first; code and msg only say why an order failed.
     */
    private boolean success;
    /**
     * Text, not a number: compare it with "-4" and the other codes as strings.
     */
    private String code;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
