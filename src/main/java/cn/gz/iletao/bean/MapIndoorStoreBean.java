/*
 * Serializable holder of one store's identifiers: an int type code, a String id and three long
 * ids, each with a getter and setter that store the value without validation.
 */
package cn.gz.iletao.bean;

import java.io.Serializable;

/**
 * 地图商店bean
 */
public class MapIndoorStoreBean implements Serializable {

    private int storeType;
    /**
     * Unlike the three long ids, this id is a String, so it stays null rather than 0 when never
     * set.
     */
    private String storeId;
    private long ipalStoreId;
    private long ipalFloorId;
    private long ipalMapId;

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public long getIpalStoreId() {
        return ipalStoreId;
    }

    public void setIpalStoreId(long ipalStoreId) {
        this.ipalStoreId = ipalStoreId;
    }

    public long getIpalFloorId() {
        return ipalFloorId;
    }

    public void setIpalFloorId(long ipalFloorId) {
        this.ipalFloorId = ipalFloorId;
    }

    public long getIpalMapId() {
        return ipalMapId;
    }

    public void setIpalMapId(long ipalMapId) {
        this.ipalMapId = ipalMapId;
    }
}
