/*
 * Plain mutable holder for one comment: each getter returns its field as stored and each setter
 * overwrites it without any check, so a field that is never set keeps the Java default, null for
 * the texts and 0 for comment_id and comment_point.
 */
package cn.gz.iletao.model;

/**
 * A comment of a live room or video (legacy "/api/Comment" service).
 */
public class Comment {

    private long comment_id;
    private String user_name;
    private String head_portrait;
    private String comment_content;
    /**
     * Kept as the text received; nothing here parses it into a date or time.
     */
    private String add_time;
    private float comment_point;

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public float getComment_point() {
        return comment_point;
    }

    public void setComment_point(float comment_point) {
        this.comment_point = comment_point;
    }
}
