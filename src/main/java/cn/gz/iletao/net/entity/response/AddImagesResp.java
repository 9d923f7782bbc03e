package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of "/api/Show/AddImages"; status 1 means the picture show was saved.
 */
public class AddImagesResp extends BaseResp {
}
