/*
 * Carries a list of map area entries as the data payload of a BaseResponse subclass.
 */
package cn.gz.iletao.bean.map;

import cn.gz.iletao.bean.BaseResponse;

import java.util.List;

public class MapAreasResponse extends BaseResponse {

    private List<MapAreasBean> data;

    public List<MapAreasBean> getData() {
        return data;
    }

    public void setData(List<MapAreasBean> data) {
        this.data = data;
    }
}
