package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of "/api/User/GetUserInfo": result is the user as a JSON string, parsed into User.
 */
public class GetLYUserResp extends BaseResp {

    /**
     * The user is JSON held as a string inside the reply, so it needs a second parse into User.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class User {

        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
