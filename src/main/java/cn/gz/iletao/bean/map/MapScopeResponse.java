package cn.gz.iletao.bean.map;

import cn.gz.iletao.bean.BaseResponse;

/**
 * Carries a single scope bean as its data payload instead of a list.
 */
public class MapScopeResponse extends BaseResponse {
	
	private MapScopeBean data;

	public MapScopeBean getData() {
		return data;
	}

	public void setData(MapScopeBean data) {
		this.data = data;
	}
}
