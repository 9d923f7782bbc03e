package cn.gz.iletao.bean.map;

import java.util.List;

/**
 * A city and the business circles (commercial areas) that belong to it.
 */
public class MapAreasBean {

    private String cityName;
    /**
     * Holds only this city's circles. Null until set, so a reply without the list reads null
     * rather than empty.
     */
    private List<MapCommercialAreasBean> commercialAreas;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<MapCommercialAreasBean> getCommercialAreas() {
        return commercialAreas;
    }

    public void setCommercialAreas(List<MapCommercialAreasBean> commercialAreas) {
        this.commercialAreas = commercialAreas;
    }
}
