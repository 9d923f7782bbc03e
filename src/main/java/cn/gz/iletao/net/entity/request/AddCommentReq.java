/*
 * Bundles the four values of one add-comment call on top of BaseReq, as mutable properties that a
 * caller fills in before sending.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * Parameters of "/api/Comment/AddComment". object_type 1 is a live room.
 */
public class AddCommentReq extends BaseReq {

    private String object_id;
    /**
     * This is an int, so an unset request holds 0 and not the live-room value 1.
     */
    private int object_type;
    private String user_id;
    private String comment_content;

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }
}
