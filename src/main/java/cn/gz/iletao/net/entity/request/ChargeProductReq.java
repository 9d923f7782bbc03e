/*
 * Describes one coin-exchange order as plain properties on top of BaseReq: the buyer, the store,
 * the product, the quantity and the API key.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * Parameters of the mall "order/create" call: exchange productNum of a product for coins.
 */
public class ChargeProductReq extends BaseReq {

    private String buyerId;
    private String storeId;
    private String productId;
    /**
     * An int that is 0 until set; the class does not check that the quantity is positive.
     */
    private int productNum;
    /**
     * The key travels inside the request with the order fields, as it does in CoinsManagerReq and
     * GetProductListReq.
     */
    private String key;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
