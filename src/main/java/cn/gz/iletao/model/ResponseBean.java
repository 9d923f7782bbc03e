/*
 * Mutable holder of the list reply; success defaults to false and data to null until set, and
 * getSuccess returns the flag unchanged.
 */
package cn.gz.iletao.model;

import java.util.List;

/**
 * Reply of the city / business-circle list call.
 */
public class ResponseBean {

    private boolean success;
    private List<MapAreasBean> data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<MapAreasBean> getData() {
        return data;
    }

    public void setData(List<MapAreasBean> data) {
        this.data = data;
    }
}
