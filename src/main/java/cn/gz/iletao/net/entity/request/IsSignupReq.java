/*
 * Wraps one buyer id: the constructor argument and both accessors named for user_name all read or
 * write the buyerId field.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

public class IsSignupReq extends BaseReq {
    private String buyerId;

    public IsSignupReq(String user_name) {
        this.buyerId = user_name;
    }

    public String getUser_name() {
        return buyerId;
    }

    public void setUser_name(String user_name) {
        this.buyerId = user_name;
    }
}
