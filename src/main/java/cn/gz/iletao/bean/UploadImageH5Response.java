/*
 * Extends BaseResponse with a list of UploadImageH5Bean items as data, which stays null until set.
 */
package cn.gz.iletao.bean;

import java.util.List;

/**
 * 网页端上传图片响应
 */
public class UploadImageH5Response extends BaseResponse {

    private List<UploadImageH5Bean> data;

    public List<UploadImageH5Bean> getData() {
        return data;
    }

    public void setData(List<UploadImageH5Bean> data) {
        this.data = data;
    }

}
