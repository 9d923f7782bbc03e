package cn.gz.iletao.bean.map;

import cn.gz.iletao.bean.BaseResponse;

import java.util.List;

/**
 * Carries a list of search site entries as the data payload of a BaseResponse subclass.
 */
public class MapSearchResponse extends BaseResponse {

    private List<MapSearchSiteBean> data;

    public List<MapSearchSiteBean> getData() {
        return data;
    }

    public void setData(List<MapSearchSiteBean> data) {
        this.data = data;
    }
}
