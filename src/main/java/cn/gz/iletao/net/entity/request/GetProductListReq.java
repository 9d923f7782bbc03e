package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * Parameters of the mall "product/search" call: one page of the products of an area, up to
 * priceMax coins (0 = no limit).
 */
public class GetProductListReq extends BaseReq {

    private String areaId;
    /**
     * 0 means no limit, so 0 cannot be used to ask for free products only. A double, because
     * prices can have fractions.
     */
    private double priceMax;
    /**
     * pageNo and pageSize stay 0 when never set.
     */
    private int pageNo;
    private int pageSize;
    private String key;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public double getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(double priceMax) {
        this.priceMax = priceMax;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
