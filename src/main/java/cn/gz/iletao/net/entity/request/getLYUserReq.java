/*
 * Wraps one buyerid string; the constructor and both accessors named for user_name all operate on
 * that single field.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

public class getLYUserReq extends BaseReq {
    private String buyerid;

    public getLYUserReq(String buyerid) {
        this.buyerid = buyerid;
    }

    public String getUser_name() {
        return buyerid;
    }

    public void setUser_name(String buyerid) {
        this.buyerid = buyerid;
    }
}
