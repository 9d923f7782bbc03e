package cn.gz.iletao.net.entity;

/**
 * Minimal reply of an upload call: only its status (1 = ok) is read.
 */
public class Temp {

    /**
     * Stays 0 when the key is missing, which does not count as ok.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
