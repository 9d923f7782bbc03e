package cn.gz.iletao.bean.map;

/**
 * A store (site) recommended by shaking the phone on the map, with its position: the same fields as a search result.
 * Serializable because MapShakeBean holds a list of them.
 */
public class MapShakeRecommendSiteBean extends MapSearchSiteBean {

    /**
     * Adds no fields; its own id keeps this subclass's serialized form apart from the parent's.
     */
    private static final long serialVersionUID = 1L;
}
