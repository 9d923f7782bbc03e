/*
 * Carries a single live_id; the class has only the implicit constructor, so the id is null until
 * setLive_id is called.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * Http请求参数类
 * 直播
 */
public class GetLiveReq extends BaseReq {


    private String live_id;


	public String getLive_id() {
		return live_id;
	}

	public void setLive_id(String live_id) {
		this.live_id = live_id;
	}
}
