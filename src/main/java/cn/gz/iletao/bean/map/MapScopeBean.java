package cn.gz.iletao.bean.map;

import java.io.Serializable;

/**
 * Holds five double maxima for discount, sale price, popularity, comments and credit, with paired
 * accessors.
 */
public class MapScopeBean implements Serializable{
	
	/**
	 * Each maximum defaults to 0.0 when never set, and nothing checks that values are non-negative
	 * or related to each other.
	 */
	private double discountMax;
	private double salePriceMax;
	private double popularityMax;
	private double commentMax;
	private double creditMax;
	
	public double getDiscountMax() {
		return discountMax;
	}
	public void setDiscountMax(double discountMax) {
		this.discountMax = discountMax;
	}
	public double getSalePriceMax() {
		return salePriceMax;
	}
	public void setSalePriceMax(double salePriceMax) {
		this.salePriceMax = salePriceMax;
	}
	public double getPopularityMax() {
		return popularityMax;
	}
	public void setPopularityMax(double popularityMax) {
		this.popularityMax = popularityMax;
	}
	public double getCommentMax() {
		return commentMax;
	}
	public void setCommentMax(double commentMax) {
		this.commentMax = commentMax;
	}
	public double getCreditMax() {
		return creditMax;
	}
	public void setCreditMax(double creditMax) {
		this.creditMax = creditMax;
	}
}
