package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of "/api/SignIn/SignIn": result "1" means the sign-in succeeded.
 */
public class SignupResp extends BaseResp {

    /**
     * Compare it with "1" as a string; null means no result came back.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
