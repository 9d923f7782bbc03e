package cn.gz.iletao.bean;

/**
 * One picture uploaded for an H5 page: its id and the address to display it.
 */
public class UploadImageH5Bean {

    /**
     * id names the picture to the H5 page; viewUrl is only used to show it.
     */
    private String id;
    private String viewUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
