package cn.gz.iletao.bean.map;

import cn.gz.iletao.bean.BaseResponse;

/**
 * Carries a single shake bean as its data payload.
 */
public class MapShakeResponse extends BaseResponse {
	
	private MapShakeBean data;

	public MapShakeBean getData() {
		return data;
	}

	public void setData(MapShakeBean data) {
		this.data = data;
	}
}
