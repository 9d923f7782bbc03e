package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of "/api/Show/AddVideo"; status 1 means the video show was saved.
 */
public class AddVideoResp extends BaseResp {
}
