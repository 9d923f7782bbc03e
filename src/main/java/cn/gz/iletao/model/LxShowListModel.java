/*
 * Serializable record for one show in a media list: ids, status, counters, names, descriptions, a
 * picture, a media address, audit users and times, storage tags and a large-screen flag. Only
 * type_id and show_status are ints; every other field, counts included, is a String. No
 * serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field therefore makes previously serialized instances fail to read. Fields start
 * null, except the two ints, which start at 0.
 */
package cn.gz.iletao.model;

import java.io.Serializable;

/**
 * 媒体列表
 */

public class LxShowListModel implements Serializable {
    /**
     * The show id is text, while the list type id below is an int.
     */
    private String show_id;
    private int type_id;
    private String user_id;
    /**
     * The counters from here through share_count are Strings. Parse them before summing or
     * sorting, and expect null until they are set.
     */
    private String view_count;
    /**
     * An int status, 0 on a new instance; the setter accepts any int.
     */
    private int show_status;
    private String sort_num;
    private String score_count;
    private String times_count;
    private String like_count;
    private String collection_count;
    private String share_count;
    /**
     * Deletion marker kept as a String here, not an int as in the game bean.
     */
    private String is_del;
    private String creat_user;
    private String update_user;
    private String show_name;
    private String introduction;
    private String show_describe;
    /**
     * The length is text, with no unit or numeric form enforced.
     */
    private String show_length;
    private String pic;
    /**
     * The media address is plain text, with no URL check.
     */
    private String urladd;
    private String creat_time;
    private String update_time;
    /**
     * Storage response tags stored verbatim alongside the media address.
     */
    private String oss_etag;
    private String oss_response_id;
    /**
     * Left out of the toString output, so logs don't show it.
     */
    private String showOnLargeScreen; // 是否投屏


    /**
     * The accessors for the large-screen flag come first but behave like the others: a plain get
     * and set with no check.
     */
    public String getShowOnLargeScreen() {
        return showOnLargeScreen;
    }

    public void setShowOnLargeScreen(String showOnLargeScreen) {
        this.showOnLargeScreen = showOnLargeScreen;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    /**
     * Returns 0 if never set, which a caller can't tell apart from a real 0.
     */
    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public int getShow_status() {
        return show_status;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public String getSort_num() {
        return sort_num;
    }

    public void setSort_num(String sort_num) {
        this.sort_num = sort_num;
    }

    public String getScore_count() {
        return score_count;
    }

    public void setScore_count(String score_count) {
        this.score_count = score_count;
    }

    public String getTimes_count() {
        return times_count;
    }

    public void setTimes_count(String times_count) {
        this.times_count = times_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getCreat_user() {
        return creat_user;
    }

    public void setCreat_user(String creat_user) {
        this.creat_user = creat_user;
    }

    public String getUpdate_user() {
        return update_user;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getShow_describe() {
        return show_describe;
    }

    public void setShow_describe(String show_describe) {
        this.show_describe = show_describe;
    }

    public String getShow_length() {
        return show_length;
    }

    public void setShow_length(String show_length) {
        this.show_length = show_length;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrladd() {
        return urladd;
    }

    public void setUrladd(String urladd) {
        this.urladd = urladd;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getOss_etag() {
        return oss_etag;
    }

    public void setOss_etag(String oss_etag) {
        this.oss_etag = oss_etag;
    }

    public String getOss_response_id() {
        return oss_response_id;
    }

    public void setOss_response_id(String oss_response_id) {
        this.oss_response_id = oss_response_id;
    }

    @Override
    public String toString() {
        // The output starts with LXShow{ rather than the class name. Fields from show_id through
        // update_user print unquoted, and show_name onward print in single quotes, so a null
        // String appears as null or as 'null'. Example: show_id "7" and show_name "A" give
        // LXShow{show_id=7, ..., show_name='A', ...}.
        return "LXShow{" +
                "show_id=" + show_id +
                ", type_id=" + type_id +
                ", user_id=" + user_id +
                ", view_count=" + view_count +
                ", show_status=" + show_status +
                ", sort_num=" + sort_num +
                ", score_count=" + score_count +
                ", times_count=" + times_count +
                ", like_count=" + like_count +
                ", collection_count=" + collection_count +
                ", share_count=" + share_count +
                ", is_del=" + is_del +
                ", creat_user=" + creat_user +
                ", update_user=" + update_user +
                ", show_name='" + show_name + '\'' +
                ", introduction='" + introduction + '\'' +
                ", show_describe='" + show_describe + '\'' +
                ", show_length='" + show_length + '\'' +
                ", pic='" + pic + '\'' +
                ", urladd='" + urladd + '\'' +
                ", creat_time='" + creat_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", oss_etag='" + oss_etag + '\'' +
                ", oss_response_id='" + oss_response_id + '\'' +
                '}';
    }
}
