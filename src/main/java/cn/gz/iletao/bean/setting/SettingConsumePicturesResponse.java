/*
 * Carries a list of consume picture entries as the data payload of a BaseResponse subclass.
 */
package cn.gz.iletao.bean.setting;

import cn.gz.iletao.bean.BaseResponse;

import java.util.List;

public class SettingConsumePicturesResponse extends BaseResponse {

	private List<SettingConsumePicturesBean> data;

	public List<SettingConsumePicturesBean> getData() {
		return data;
	}

	public void setData(List<SettingConsumePicturesBean> data) {
		this.data = data;
	}

}
