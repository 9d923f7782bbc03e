package cn.gz.iletao.model;

import java.util.List;

/**
 * A city entry of the business-circle list: the business circles (commercial areas) that
 * belong to it.
 */
public class MapAreasBean {

    /**
     * Null when a city entry has no commercialAreas key; check before use.
     */
    private List<MapCommercialAreasBean> commercialAreas;

    public List<MapCommercialAreasBean> getCommercialAreas() {
        return commercialAreas;
    }

    public void setCommercialAreas(List<MapCommercialAreasBean> commercialAreas) {
        this.commercialAreas = commercialAreas;
    }
}
