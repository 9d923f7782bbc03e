/*
 * Carries a list of payment way entries as the data payload.
 */
package cn.gz.iletao.bean.pay;

import cn.gz.iletao.bean.BaseResponse;

import java.util.List;

public class PayWayResponse extends BaseResponse {
	private List<PayWayBean> data;

	public List<PayWayBean> getData() {
		return data;
	}

	public void setData(List<PayWayBean> data) {
		this.data = data;
	}
}
