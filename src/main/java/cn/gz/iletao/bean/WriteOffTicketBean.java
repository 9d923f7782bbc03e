package cn.gz.iletao.bean;

/**
 * Reply of a ticket write-off: success is the request result, data whether the ticket was written off.
 */
public class WriteOffTicketBean {

    /**
     * success true with data false means the call worked but the ticket was not written off, so
     * check both.
     */
    private boolean success;
    private boolean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
