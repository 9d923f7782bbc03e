/*
 * Carries a list of indoor position entries as the data payload on top of BaseResponse.
 */
package cn.gz.iletao.bean.map;

import cn.gz.iletao.bean.BaseResponse;

import java.util.List;

public class IndoorPositionResponse extends BaseResponse {
    /**
     * Public, so it can also be read or replaced without the accessors.
     */
    public List<IndoorPositionBean> data;

	public List<IndoorPositionBean> getData() {
		return data;
	}

	public void setData(List<IndoorPositionBean> data) {
		this.data = data;
	}
    
}
