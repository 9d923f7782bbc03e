package cn.gz.iletao.bean;

/**
 * Common envelope of the iLeTao "/m/..." JSON replies: success flag, message and
 * error code. The concrete responses add their own "data" field.
 */
public class BaseResponse {

    /**
     * Gson leaves fields missing from the reply at their defaults: success false, and msg and code
     * null.
     */
    private boolean success;
    private String msg;
    private String code;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
