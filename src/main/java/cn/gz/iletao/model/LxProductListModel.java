/*
 * Mutable holder of one listed item; the accessors only store and return fields, with no check, so
 * unset texts stay null.
 */
package cn.gz.iletao.model;

import java.util.List;

/**
 * A mall item as listed by the product search: its store, name, cover and the variants that
 * can be bought.
 */
public class LxProductListModel {

    private String productSortId;
    private String productName;
    /**
     * Item-level cover; each Product in availableProducts carries its own productCover as well.
     */
    private String productCover;
    private String storeId;
    private String storeName;
    /**
     * May be null when no variants were set; the getter hands out this same list, so changes a
     * caller makes to it show up here and wherever else the reference is held.
     */
    private List<Product> availableProducts;

    public String getProductSortId() {
        return productSortId;
    }

    public void setProductSortId(String productSortId) {
        this.productSortId = productSortId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCover() {
        return productCover;
    }

    public void setProductCover(String productCover) {
        this.productCover = productCover;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<Product> getAvailableProducts() {
        return availableProducts;
    }

    public void setAvailableProducts(List<Product> availableProducts) {
        this.availableProducts = availableProducts;
    }
}
