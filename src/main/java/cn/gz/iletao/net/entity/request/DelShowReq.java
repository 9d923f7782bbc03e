/*
 * Carries the single show_id that names which show to delete; it is set through the constructor or
 * the setter, and it stays null after the empty constructor.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * 删除展示
 */
public class DelShowReq extends BaseReq {


    private String show_id;

    public DelShowReq(String show_id) {
        this.show_id = show_id;
    }

    public DelShowReq() {
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    @Override
    public String toString() {
        return "DelShowReq{" +
                "show_id='" + show_id + '\'' +
                '}';
    }
}
