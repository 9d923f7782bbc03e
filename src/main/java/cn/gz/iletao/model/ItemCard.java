package cn.gz.iletao.model;

/**
 * A card of the i乐美播 home grid: a title, an icon drawable and a background colour resource.
 */
public class ItemCard {

    private String itemTitle;
    private int iconRes;
    /**
     * colorRes is a resource id, not an ARGB value; resolve it through Resources before painting.
     */
    private int colorRes;

    public ItemCard(String itemTitle, int iconRes, int colorRes) {
        this.itemTitle = itemTitle;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
