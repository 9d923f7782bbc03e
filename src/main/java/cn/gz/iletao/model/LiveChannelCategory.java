package cn.gz.iletao.model;

/**
 * A video channel category shown in the "all categories" grid: a name and an icon drawable.
 */
public class LiveChannelCategory {

    private String itemName;
    /**
     * A drawable resource id; 0 is never a valid one.
     */
    private int itemIconRes;

    public LiveChannelCategory(String itemName, int itemIconRes) {
        this.itemName = itemName;
        this.itemIconRes = itemIconRes;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemIconRes() {
        return itemIconRes;
    }
}
