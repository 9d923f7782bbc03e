/*
 * Describes one booking against a user's coin balance: the buyer, the amount and kind of change,
 * an order number, a time and a description, plus the API key. Every field is a String on top of
 * BaseReq, and CoinsManagerResp carries the reply.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * Parameters of the shop "coinsManager" call, which books a change of the user's coins.
 */
public class CoinsManagerReq extends BaseReq {

    private String buyerId;
    /**
     * The amount is text, like UserInfo.coins, so any number formatting or sign is up to the
     * caller.
     */
    private String coins;
    /**
     * type, orderno, time and desc are free strings; this class imposes no format, range or
     * uniqueness on any of them.
     */
    private String type;
    private String orderno;
    private String time;
    private String desc;
    private String key;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
