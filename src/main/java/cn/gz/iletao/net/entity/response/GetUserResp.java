/*
 * Nests the shop user two levels deep, read as getData().getUserinfo(). Either level is null when
 * the reply lacks it, so check both.
 */
package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;
import cn.gz.iletao.net.entity.UserInfo;

/**
 * Reply of the third-party "getUserInfo" call: data.userinfo is the shop user.
 */
public class GetUserResp extends BaseResp {

    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }

    public static class User {

        private UserInfo userinfo;

        public UserInfo getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserInfo userinfo) {
            this.userinfo = userinfo;
        }
    }
}
