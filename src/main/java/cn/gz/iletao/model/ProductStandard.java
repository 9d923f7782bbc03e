package cn.gz.iletao.model;

/**
 * One specification (e.g. 尺寸 = 40) of a mall product. productIndex is set locally to the
 * index of the product it belongs to.
 */
public class ProductStandard {

    private String standardName;
    private String standardValue;
    /**
     * Never sent by the server. Until set it is 0, which is also a valid index, so an unset
     * standard looks as if it belongs to the first product.
     */
    private int productIndex;

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getStandardValue() {
        return standardValue;
    }

    public void setStandardValue(String standardValue) {
        this.standardValue = standardValue;
    }

    public int getProductIndex() {
        return productIndex;
    }

    public void setProductIndex(int productIndex) {
        this.productIndex = productIndex;
    }
}
