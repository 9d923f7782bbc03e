/*
 * Selects one page of a user's shows: user_id and type_id choose the shows, and pageNow and
 * pageSize choose the page. The reply is GetPersonelShowResp.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * Parameters of "/api/Show/GetMyList": one page of the user's shows of a type (picture or video).
 */
public class GetPersonelShowListReq extends BaseReq {

    private String user_id;
    private int type_id;
    /**
     * pageNow and pageSize are plain ints with no bounds check here; left unset, both are 0, so a
     * caller must fill them.
     */
    private int pageNow;
    private int pageSize;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getPageNow() {
        return pageNow;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
