/*
 * Holds one goods category with an id, a name, a numeric level and two icon addresses, one plain
 * and one for the selected state. It is Serializable, so a whole category can go through Java
 * serialization.
 */
package cn.gz.iletao.bean.map;

import java.io.Serializable;

/**
 * A goods category shown on the map (from the H5 category picker, cmd 10004).
 */
public class MapRecommendedGoodsBean implements Serializable {

	/**
	 * An explicit version id keeps serialization from relying on a computed id that shifts when
	 * the members change.
	 */
	private static final long serialVersionUID = 1L;

	private String categoryId;
	private String categoryName;
	/**
	 * An int, so an unset level reads as 0.
	 */
	private int categoryLevel;
	private String categoryIcon;
	private String selectedIcon;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getCategoryLevel() {
		return categoryLevel;
	}

	public void setCategoryLevel(int categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	public String getCategoryIcon() {
		return categoryIcon;
	}

	public void setCategoryIcon(String categoryIcon) {
		this.categoryIcon = categoryIcon;
	}

	public String getSelectedIcon() {
		return selectedIcon;
	}

	public void setSelectedIcon(String selectedIcon) {
		this.selectedIcon = selectedIcon;
	}
}
