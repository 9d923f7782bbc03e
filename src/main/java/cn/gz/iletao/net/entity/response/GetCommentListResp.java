package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of "/api/Comment/GetCommentListByID": result is the JSON list of comments; when there
 * are none, remark starts with Constant.MAX_COMMENTID_PREFIX followed by the last comment id.
 */
public class GetCommentListResp extends BaseResp {

    /**
     * When there are no comments, strip Constant.MAX_COMMENTID_PREFIX and parse the rest as a long
     * to get the last comment id. Null-check it first.
     */
    private String remark;
    private String result;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
