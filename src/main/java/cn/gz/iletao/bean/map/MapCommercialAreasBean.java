/*
 * Describes one commercial area on a map: id and name, a centre point as two doubles, integer
 * scope and type codes, a polygon kept as one unparsed string, and a panorama link.
 */
package cn.gz.iletao.bean.map;

import java.io.Serializable;

public class MapCommercialAreasBean implements Serializable{
	
	private String areaId;
	private String areaName;
	/**
	 * Unset coordinates default to 0.0, which is also a real coordinate value, so a missing point
	 * cannot be told from one at zero.
	 */
	private double areaLongitude;
	private double areaLatitude;
	/**
	 * Scope and type are plain ints with no range check; unset they read 0.
	 */
	private int areaScope;
	private int type;
	/**
	 * Stored and returned as the raw string; no parsing or format check happens here.
	 */
	private String polygonCoordinate;
	private String panoramaURL;
	
	public String getPanoramaURL() {
		return panoramaURL;
	}
	public void setPanoramaURL(String panoramaURL) {
		this.panoramaURL = panoramaURL;
	}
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
