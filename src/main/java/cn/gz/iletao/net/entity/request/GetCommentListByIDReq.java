/*
 * Names the object whose comments are wanted and the comment id to continue after, so that a
 * caller can page forward; GetCommentListResp carries the reply.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * Parameters of "/api/Comment/GetCommentListByID": the comments of an object after comment_id.
 */
public class GetCommentListByIDReq extends BaseReq {

    private String object_id;
    private int object_type;
    /**
     * A long that is 0 when unset. When a reply has no comments, its remark carries the last
     * comment id, which a caller can put here for the next call.
     */
    private long comment_id;

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public int getObject_type() {
        return object_type;
    }

    public void setObject_type(int object_type) {
        this.object_type = object_type;
    }

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }
}
