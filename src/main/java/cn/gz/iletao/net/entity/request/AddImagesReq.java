/*
 * Holds the parameters for adding an image show: a user id, a show name and introduction, a stored
 * address and two values named for oss. Callers either pass all six to the full constructor or
 * start from the empty one and fill fields through the setters. Nothing checks the values or fills
 * defaults, so unset fields stay null.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * 添加图片展示
 */
public class AddImagesReq extends BaseReq {


    private String user_id;
    private String show_name;
    private String introduction;
    /**
     * Unlike AddVideoReq there is no pic field; this request carries only this one stored address.
     */
    private String urladd;
    private String oss_etag;
    private String oss_response_id;


    public AddImagesReq() {
    }

    /**
     * Arguments follow the field declaration order, and all six are Strings, so two swapped
     * arguments still compile.
     */
    public AddImagesReq(String user_id, String show_name, String introduction, String urladd, String oss_etag, String oss_response_id) {
        this.user_id = user_id;
        this.show_name = show_name;
        this.introduction = introduction;
        this.urladd = urladd;
        this.oss_etag = oss_etag;
        this.oss_response_id = oss_response_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUrladd() {
        return urladd;
    }

    public void setUrladd(String urladd) {
        this.urladd = urladd;
    }

    public String getOss_etag() {
        return oss_etag;
    }

    public void setOss_etag(String oss_etag) {
        this.oss_etag = oss_etag;
    }

    public String getOss_response_id() {
        return oss_response_id;
    }

    public void setOss_response_id(String oss_response_id) {
        this.oss_response_id = oss_response_id;
    }
}
