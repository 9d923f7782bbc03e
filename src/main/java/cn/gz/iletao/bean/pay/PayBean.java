/*
 * Holds the settings for one payment channel: type, merchant number, seller account and name,
 * merchant key, app id and app secret, all as strings.
 */
package cn.gz.iletao.bean.pay;

import java.io.Serializable;

public class PayBean implements Serializable {

	/**
	 * Every field is a String with no format check, and each reads as null until its setter is
	 * called.
	 */
	private String paytype;
	private String merchantNo;
	private String sellerAccount;
	private String merchantKey;
	private String appsecret;

	/**
	 * Setters only store the reference they are given; blank or null values pass through
	 * unchanged.
	 */
	private String sellerName;
	private String appid;

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getAppsecret() {
		return appsecret;
	}

	public void setAppsecret(String appsecret) {
		this.appsecret = appsecret;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getMerchantNo() {
		return merchantNo;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public String getSellerAccount() {
		return sellerAccount;
	}

	public void setSellerAccount(String sellerAccount) {
		this.sellerAccount = sellerAccount;
	}

	public String getMerchantKey() {
		return merchantKey;
	}

	public void setMerchantKey(String merchantKey) {
		this.merchantKey = merchantKey;
	}
}
