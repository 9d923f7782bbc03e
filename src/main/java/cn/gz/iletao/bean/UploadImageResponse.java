/*
 * Extends BaseResponse with a list of UploadImageBean items as data; the getter returns the stored
 * list itself.
 */
package cn.gz.iletao.bean;

import java.util.List;

/**
 * 上传图片响应
 */
public class UploadImageResponse extends BaseResponse {

    private List<UploadImageBean> data;

    public List<UploadImageBean> getData() {
        return data;
    }

    public void setData(List<UploadImageBean> data) {
        this.data = data;
    }

}
