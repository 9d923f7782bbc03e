/*
 * Carries the ids and display names that tie one store to a floor of an indoor map as plain
 * serializable fields with paired getters and setters. Nothing here checks values: unset long ids
 * and the floor position read as 0, and unset names read as null.
 */
package cn.gz.iletao.bean.map;

import java.io.Serializable;

public class IndoorCarBean implements Serializable {
    private long ipalMapId;        //内地图Id（界面跳转传递的id）
    private String buildName;      //楼Id（跳转地图)
    private long storeId;          //店铺ID
    private String storeName;      //商铺名称
    private long floorId;          //楼层Id
    /**
     * Held as an int while the other ids are long; an unset position and an explicit 0 read the
     * same, so callers cannot tell them apart.
     */
    private int floorPosition;  //地图楼层位置
    private String floorName;      //楼层名称

    public long getIpalMapId() {
        return ipalMapId;
    }

    public void setIpalMapId(long ipalMapId) {
        this.ipalMapId = ipalMapId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public long getFloorId() {
        return floorId;
    }

    public void setFloorId(long floorId) {
        this.floorId = floorId;
    }

    public int getFloorPosition() {
        return floorPosition;
    }

    public void setFloorPosition(int floorPosition) {
        this.floorPosition = floorPosition;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }
}
