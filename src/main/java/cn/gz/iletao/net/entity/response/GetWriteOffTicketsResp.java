package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of a ticket write-off: data tells whether the ticket was written off.
 */
public class GetWriteOffTicketsResp extends BaseResp {

    /**
     * success says whether the call worked; data says whether the ticket was written off. Both
     * default to false.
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
