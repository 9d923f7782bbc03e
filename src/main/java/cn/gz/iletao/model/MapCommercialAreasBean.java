/*
 * Describes one business area: an id, a name, a center longitude and latitude as doubles, an int
 * scope, an int type, and a polygon kept as one String. Nothing parses the polygon or checks
 * coordinate ranges.
 */
package cn.gz.iletao.model;

/**
 * 商圈区域数据
 *
 */
public class MapCommercialAreasBean {
    private String areaId;
    private String areaName;
    /**
     * Doubles default to 0.0, which is also a valid coordinate, so an unset position can't be told
     * apart from one at zero.
     */
    private double areaLongitude;
    private double areaLatitude;
    private int areaScope;
    private int type;
    /**
     * The polygon points stay as unparsed text; any splitting into coordinates is left to callers.
     */
    private String polygonCoordinate;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public double getAreaLongitude() {
        return areaLongitude;
    }

    public void setAreaLongitude(double areaLongitude) {
        this.areaLongitude = areaLongitude;
    }

    public double getAreaLatitude() {
        return areaLatitude;
    }

    public void setAreaLatitude(double areaLatitude) {
        this.areaLatitude = areaLatitude;
    }

    public int getAreaScope() {
        return areaScope;
    }

    public void setAreaScope(int areaScope) {
        this.areaScope = areaScope;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPolygonCoordinate() {
        return polygonCoordinate;
    }

    public void setPolygonCoordinate(String polygonCoordinate) {
        this.polygonCoordinate = polygonCoordinate;
    }
}
