/*
 * Holds a list of districts, each with an id, a display name and an image address. Only the entry
 * type is Serializable, so a single district can be put in an extra while the outer list wrapper
 * cannot.
 */
package cn.gz.iletao.bean.action;

import java.io.Serializable;
import java.util.List;

/**
 * The business districts near the user. An entry is passed to the action center under
 * "areaDataBean", so it is Serializable.
 */
public class MyAreasListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * An explicit version id, so a passed entry does not rely on a computed id that shifts
         * whenever the members change.
         */
        private static final long serialVersionUID = 1L;

        private String districtId;
        private String districtName;
        private String viewDistrictImgURL;

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getViewDistrictImgURL() {
            return viewDistrictImgURL;
        }

        public void setViewDistrictImgURL(String viewDistrictImgURL) {
            this.viewDistrictImgURL = viewDistrictImgURL;
        }
    }
}
