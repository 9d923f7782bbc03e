package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * Parameters of "/api/Hot/GetHotList": the banner / gift list of one place.
 */
public class GetHotListReq extends BaseReq {

    /**
     * Which place's list is asked for; 0 when never set.
     */
    private int place_id;

    public int getPlace_id() {
        return place_id;
    }

    public void setPlace_id(int place_id) {
        this.place_id = place_id;
    }
}
