package cn.gz.iletao.net.entity;

/**
 * Envelope of the legacy ".../api/<Controller>/<Action>" replies: status 1 means success.
 * Subclasses add the payload fields.
 */
public class BaseResp {

    /**
     * Stays 0 when the key is missing, so an absent status never reads as success.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
