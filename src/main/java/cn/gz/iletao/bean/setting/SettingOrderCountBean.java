/*
 * Holds the counters shown for a user: orders, basket items, coupons, and unread product and store
 * collections.
 */
package cn.gz.iletao.bean.setting;

import java.io.Serializable;

public class SettingOrderCountBean implements Serializable {

	/**
	 * Every counter is an int that defaults to 0 when unset, so a missing value reads as zero.
	 */
	private int orderCount;
	/**
	 * Nothing here stops a negative count or checks that the counts match each other.
	 */
	private int buyerBasketCount;
	private int couponCount;
	private int unReadProductCollectCount;// 未读,商品收藏
	private int unReadStoreCollectCount;// 未读,店铺收藏

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getBuyerBasketCount() {
		return buyerBasketCount;
	}

	public void setBuyerBasketCount(int buyerBasketCount) {
		this.buyerBasketCount = buyerBasketCount;
	}

	public int getCouponCount() {
		return couponCount;
	}

	public void setCouponCount(int couponCount) {
		this.couponCount = couponCount;
	}

	public int getUnReadProductCollectCount() {
		return unReadProductCollectCount;
	}

	public void setUnReadProductCollectCount(int unReadProductCollectCount) {
		this.unReadProductCollectCount = unReadProductCollectCount;
	}

	public int getUnReadStoreCollectCount() {
		return unReadStoreCollectCount;
	}

	public void setUnReadStoreCollectCount(int unReadStoreCollectCount) {
		this.unReadStoreCollectCount = unReadStoreCollectCount;
	}

}
