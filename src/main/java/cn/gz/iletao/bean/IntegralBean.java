package cn.gz.iletao.bean;

/**
 * Remaining points of the user for the on-site lottery; data is null when the server has none.
 */
public class IntegralBean {

    /**
     * This is Integer, not int, so a missing value stays null instead of reading as 0.
     */
    private Integer data;

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }
}
