package cn.gz.iletao.net.entity;

/**
 * Parameters of the portal "getTypesForPage" call: resource type, rows per page and page.
 */
public class GetTypesReq extends BaseReq {

    private String resourceType;
    /**
     * Rows and page are passed as text, e.g. rows "20".
     */
    private String rows;
    private String page;

    public GetTypesReq(String resourceType, String rows, String page) {
        this.resourceType = resourceType;
        this.rows = rows;
        this.page = page;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getRows() {
        return rows;
    }

    public String getPage() {
        return page;
    }
}
