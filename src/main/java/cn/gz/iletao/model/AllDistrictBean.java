package cn.gz.iletao.model;

/**
 * Envelope of the "/api/ble/..." replies: status (1 = ok) and result, which is itself a
 * JSON string that callers parse again.
 */
public class AllDistrictBean {

    private int status;
    /**
     * Still JSON text; it needs a second parse into the target type.
     */
    private String result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
