package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * Parameters of the third-party "getUserInfo" call: the API key and the buyer id.
 */
public class getUserReq extends BaseReq {

    private String key;
    private String buyerId;

    /**
     * Both values are fixed here. There are no setters, so each buyer needs a new request.
     */
    public getUserReq(String key, String buyerId) {
        this.key = key;
        this.buyerId = buyerId;
    }

    public String getKey() {
        return key;
    }

    public String getBuyerId() {
        return buyerId;
    }
}
