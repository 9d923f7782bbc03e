package cn.gz.iletao.bean;

/**
 * One uploaded file: url is the server path to submit, viewUrl the address to display it.
 */
public class UploadImageBean {

    /**
     * url is the value to submit back to the server. viewUrl is only for display, so the two must
     * not be swapped.
     */
    private String url;
    private String viewUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
