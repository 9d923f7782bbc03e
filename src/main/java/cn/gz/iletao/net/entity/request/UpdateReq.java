/*
 * Carries one int version_num, which the only constructor requires and the setter can replace; no
 * range is checked.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

public class UpdateReq extends BaseReq {
    private int version_num;

    public UpdateReq(int version_num) {
        this.version_num = version_num;
    }

    public int getVersion_num() {
        return version_num;
    }

    public void setVersion_num(int version_num) {
        this.version_num = version_num;
    }
}
