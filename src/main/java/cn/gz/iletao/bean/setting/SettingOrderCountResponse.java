package cn.gz.iletao.bean.setting;

import cn.gz.iletao.bean.BaseResponse;

/**
 * Carries one order count bean as the data payload of a BaseResponse subclass.
 */
public class SettingOrderCountResponse extends BaseResponse {
	
	private SettingOrderCountBean data;

	public SettingOrderCountBean getData() {
		return data;
	}

	public void setData(SettingOrderCountBean data) {
		this.data = data;
	}

}
