/*
 * Carries a list of recommended goods as the data payload. It is the only response wrapper here
 * that declares Serializable itself.
 */
package cn.gz.iletao.bean.map;

import cn.gz.iletao.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MapRecommendedGoodsResponse extends BaseResponse  implements Serializable {

	/**
	 * The getter returns this same list, so changes made through it show up in the response.
	 */
	private List<MapRecommendedGoodsBean> data;

	public List<MapRecommendedGoodsBean> getData() {
		return data;
	}

	public void setData(List<MapRecommendedGoodsBean> data) {
		this.data = data;
	}
	
}
