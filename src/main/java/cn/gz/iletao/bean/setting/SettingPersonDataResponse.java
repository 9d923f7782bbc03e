package cn.gz.iletao.bean.setting;

import cn.gz.iletao.bean.BaseResponse;

/**
 * Carries one person data bean as the data payload of a BaseResponse subclass.
 */
public class SettingPersonDataResponse extends BaseResponse {

	private SettingPersonDataBean data;

	public SettingPersonDataBean getData() {
		return data;
	}

	public void setData(SettingPersonDataBean data) {
		this.data = data;
	}

}
