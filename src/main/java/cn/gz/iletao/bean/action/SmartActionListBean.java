package cn.gz.iletao.bean.action;

import java.io.Serializable;
import java.util.List;

/**
 * The "smart life" activities. The whole bean is passed to the picture viewer under
 * "data", so it and its entries are Serializable.
 */
public class SmartActionListBean implements Serializable {

    /**
     * The whole bean goes into the "data" extra, so the list it holds and every DataBean must stay
     * Serializable too.
     */
    private static final long serialVersionUID = 1L;

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * This must stay Serializable, because the outer bean carries a list of these in the extra.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String url;
        private String heading;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHeading() {
            return heading;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }
    }
}
