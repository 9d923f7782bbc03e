/*
 * Mutable holder of one variant; setters store values without checks and getters return them as
 * stored.
 */
package cn.gz.iletao.model;

import java.util.List;

/**
 * A purchasable variant of a mall item: price in yuan (as text), stock and specifications.
 */
public class Product {

    private String productId;
    private String productCover;
    /**
     * Price stays text, so any arithmetic or comparison needs a parse by the caller, and a missing
     * price is null rather than 0.
     */
    private String salePrice;
    /**
     * Defaults to 0 when never set, which reads the same as out of stock.
     */
    private int productStock;
    private List<ProductStandard> productStandards;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCover() {
        return productCover;
    }

    public void setProductCover(String productCover) {
        this.productCover = productCover;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public int getProductStock() {
        return productStock;
    }

    public void setProductStock(int productStock) {
        this.productStock = productStock;
    }

    public List<ProductStandard> getProductStandards() {
        return productStandards;
    }

    public void setProductStandards(List<ProductStandard> productStandards) {
        this.productStandards = productStandards;
    }
}
