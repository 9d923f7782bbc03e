/*
 * Holds the area TV banner list as a plain value object whose nested entries each carry one image
 * address, with the same shape as the home page banner bean.
 */
package cn.gz.iletao.bean.action;

import java.util.List;

/**
 * Banner images of the area TV page, in server order.
 */
public class AreaTvBannerBean {

    /**
     * Null until setData runs; getData returns this same list reference, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
