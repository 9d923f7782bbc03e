/*
 * Holds a found site's id, name and coordinates. It is Serializable, and MapShakeRecommendSiteBean
 * adds no fields, so both types share this exact layout.
 */
package cn.gz.iletao.bean.map;

import java.io.Serializable;

/**
 * A store (site) found by a map search, with its position.
 */
public class MapSearchSiteBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String siteId;
    private String siteName;
    /**
     * Primitive doubles, so a site without coordinates reads as longitude 0.0 and latitude 0.0
     * rather than null, and callers cannot tell a missing value from zero.
     */
    private double siteLongitude;
    private double siteLatitude;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public double getSiteLongitude() {
        return siteLongitude;
    }

    public void setSiteLongitude(double siteLongitude) {
        this.siteLongitude = siteLongitude;
    }

    public double getSiteLatitude() {
        return siteLatitude;
    }

    public void setSiteLatitude(double siteLatitude) {
        this.siteLatitude = siteLatitude;
    }
}
