package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of "/api/SignIn/IsSignIn": result "1" means not signed in today; remark is the number
 * of consecutive days.
 */
public class IsSignupResp extends BaseResp {

    /**
     * Text, so compare it with "1" as a string.
     */
    private String result;
    /**
     * The day count as text; parse it before doing any arithmetic with it.
     */
    private String remark;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
