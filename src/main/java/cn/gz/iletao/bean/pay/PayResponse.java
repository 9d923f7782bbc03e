/*
 * Carries one payment settings bean as its data payload.
 */
package cn.gz.iletao.bean.pay;

import cn.gz.iletao.bean.BaseResponse;

public class PayResponse extends BaseResponse {
	private PayBean data;

	public PayBean getData() {
		return data;
	}

	public void setData(PayBean data) {
		this.data = data;
	}

}
