package cn.gz.iletao.bean.setting;

import cn.gz.iletao.bean.BaseResponse;

/**
 * Carries one update bean as its data payload on top of BaseResponse.
 */
public class SettingUpdataResponse extends BaseResponse {
	private SettingUpdataBean data;

	public SettingUpdataBean getData() {
		return data;
	}

	public void setData(SettingUpdataBean data) {
		this.data = data;
	}
}
