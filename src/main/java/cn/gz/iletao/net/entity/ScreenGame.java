/*
 * Holds one game-category record as fifteen String fields, each with a setter immediately followed
 * by its getter, neither of which checks or converts the value. Every field is a String, including
 * the sort value and the delete marker, so callers must parse them before using them as numbers or
 * flags.
 */
package cn.gz.iletao.net.entity;

public class ScreenGame {
    private String game_category_id;
    private String game_name;
    /**
     * The accessors, setIntroducttion and getIntroducttion, carry the same spelling as this field,
     * so callers must use that exact name.
     */
    private String introducttion;
    private String details;//详细图片
    private String face_picture;//短头像
    private String head_picture;//大头像
    private String game_rule;//规则
    private String market_id;//分包code
    private String prize_introduction;// 奖品描述
    /**
     * sort_id is a String, so String.compareTo orders it lexically: "10" comes before "9". Parse
     * it to an int for numeric order.
     */
    private String sort_id;// 排序值
    /**
     * is_delete is only stored and returned here; no code in this class reads it to hide or skip a
     * record.
     */
    private String is_delete;// 是否删除
    private String create_user_id;// 创建者ID
    /**
     * create_time and update_time are plain Strings; nothing here parses them or keeps update_time
     * after create_time.
     */
    private String create_time;// 创建时间
    private String update_user_id;// 更新者ID
    private String update_time;// 更新时间

    /**
     * Setters store their argument as given, null included, and overwrite any earlier value.
     */
    public void setGame_category_id(String game_category_id) {
        this.game_category_id = game_category_id;
    }

    /**
     * Getters return the stored reference, or null when the field was never set.
     */
    public String getGame_category_id() {
        return game_category_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setIntroducttion(String introducttion) {
        this.introducttion = introducttion;
    }

    public String getIntroducttion() {
        return introducttion;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }

    public void setFace_picture(String face_picture) {
        this.face_picture = face_picture;
    }

    public String getFace_picture() {
        return face_picture;
    }

    public void setHead_picture(String head_picture) {
        this.head_picture = head_picture;
    }

    public String getHead_picture() {
        return head_picture;
    }

    public void setGame_rule(String game_rule) {
        this.game_rule = game_rule;
    }

    public String getGame_rule() {
        return game_rule;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public String getMarket_id() {
        return market_id;
    }

    public void setPrize_introduction(String prize_introduction) {
        this.prize_introduction = prize_introduction;
    }

    public String getPrize_introduction() {
        return prize_introduction;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setUpdate_user_id(String update_user_id) {
        this.update_user_id = update_user_id;
    }

    public String getUpdate_user_id() {
        return update_user_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
