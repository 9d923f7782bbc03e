/*
 * Mutable holder of the beacon reply fields; success stays false and code and msg stay null until
 * set, and the accessors add no logic of their own.
 */
package cn.gz.iletao.net.entity;

/**
 * Reply of the third-party "getAdviseByBluetoothId" call for a beacon.
 */
public class BluetoothAdvise {

    private boolean success;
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
