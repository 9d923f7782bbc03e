package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of "/api/User/updateUserInfo"; only the status is defined.
 */
public class UpdateUserInfoResp extends BaseResp {
}
