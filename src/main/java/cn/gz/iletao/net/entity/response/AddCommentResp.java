package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of "/api/Comment/AddComment"; only the status is defined.
 */
public class AddCommentResp extends BaseResp {
}
