package cn.gz.iletao.bean.map;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a shake recommendation result: two integer type codes, a list of string ids and a list of
 * recommended sites.
 */
public class MapShakeBean implements Serializable{
	
	/**
	 * Both type codes are unchecked ints and read 0 when never set.
	 */
	private int recommendType;
	private int varietyType;
	/**
	 * Getters return the stored lists themselves, not copies, so edits through them change this
	 * bean; unset lists are null.
	 */
	private List<String> varietyIds;
	private List<MapShakeRecommendSiteBean>  recommendSites;
	
	public int getRecommendType() {
		return recommendType;
	}
	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}
	public int getVarietyType() {
		return varietyType;
	}
	public void setVarietyType(int varietyType) {
		this.varietyType = varietyType;
	}
	public List<String> getVarietyIds() {
		return varietyIds;
	}
	public void setVarietyIds(List<String> varietyIds) {
		this.varietyIds = varietyIds;
	}
	public List<MapShakeRecommendSiteBean> getRecommendSites() {
		return recommendSites;
	}
	public void setRecommendSites(List<MapShakeRecommendSiteBean> recommendSites) {
		this.recommendSites = recommendSites;
	}
}
