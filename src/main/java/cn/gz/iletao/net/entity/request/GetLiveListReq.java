package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * Http请求参数类--直播列表的参数
 */
public class GetLiveListReq extends BaseReq {
}
