/*
 * Holds one game record as twenty-six String fields, each with a plain setter and getter that
 * store and return the value unchanged. The setters come first as a block and the getters follow,
 * in the same field order. Even values that read as counts, times or flags are Strings, so callers
 * must parse them before doing arithmetic or comparisons. No toString, equals or hashCode is
 * declared, so Object's identity-based versions apply.
 */
package cn.gz.iletao.net.entity;

public class GameInfo {
    /**
     * interact_game_id is also a field name in GamePrize and InteractGame. This class holds no
     * reference to either, so any link between them is made by callers matching the strings.
     */
    private String interact_game_id;
    private String game_category_id;
    private String game_name;
    private String introduction;
    private String big_headpicture;//大头像
    private String small_headpicture;//小头像
    private String game_rule;//规则
    /**
     * Because prize_num is a String, it may be null or non-numeric, and Integer.parseInt on such a
     * value throws, so parse it defensively.
     */
    private String prize_num;//奖品数量
    private String app_picture;//app 图片
    private String pc_picture;
    /**
     * total_draw_times and remain_draw_times are set independently, and no code here keeps the
     * remaining value at or below the total.
     */
    private String total_draw_times;//总抽奖次数
    private String remain_draw_times;//剩余总次数
    /**
     * start_time and end_time are free-form Strings; nothing parses them or checks that the start
     * comes before the end.
     */
    private String start_time;
    private String end_time;
    private String game_state;//状态
    private String is_delete;//是否删除
    /**
     * sort is a String, so ordering with String.compareTo is lexical: "10" sorts before "9".
     * Compare parsed numbers to get numeric order.
     */
    private String sort;//默认排序
    private String prepare_queue_time;//准备排队时长
    private String is_queue;//是否排队
    private String queue_intervel_s;//排队准备时长,秒数
    private String point_cost;//积分消耗数
    private String create_user_id;//创建者ID
    private String create_time;//创建时间
    private String update_user_id;//更新者ID
    private String update_time;//更新时间
    /**
     * max_queue_num also appears as a String in InteractGame. The two classes do not share it, so
     * each copy is set separately.
     */
    private String max_queue_num;

    /**
     * Each setter assigns its argument directly: null, empty or padded strings are stored as they
     * come, and a second call overwrites the first.
     */
    public void setInteract_game_id(String interact_game_id) {
        this.interact_game_id = interact_game_id;
    }

    public void setGame_category_id(String game_category_id) {
        this.game_category_id = game_category_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setBig_headpicture(String big_headpicture) {
        this.big_headpicture = big_headpicture;
    }

    public void setSmall_headpicture(String small_headpicture) {
        this.small_headpicture = small_headpicture;
    }

    public void setGame_rule(String game_rule) {
        this.game_rule = game_rule;
    }

    public void setPrize_num(String prize_num) {
        this.prize_num = prize_num;
    }

    public void setApp_picture(String app_picture) {
        this.app_picture = app_picture;
    }

    public void setPc_picture(String pc_picture) {
        this.pc_picture = pc_picture;
    }

    public void setTotal_draw_times(String total_draw_times) {
        this.total_draw_times = total_draw_times;
    }

    public void setRemain_draw_times(String remain_draw_times) {
        this.remain_draw_times = remain_draw_times;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGame_state(String game_state) {
        this.game_state = game_state;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setPrepare_queue_time(String prepare_queue_time) {
        this.prepare_queue_time = prepare_queue_time;
    }

    public void setIs_queue(String is_queue) {
        this.is_queue = is_queue;
    }

    public void setQueue_intervel_s(String queue_intervel_s) {
        this.queue_intervel_s = queue_intervel_s;
    }

    public void setPoint_cost(String point_cost) {
        this.point_cost = point_cost;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_user_id(String update_user_id) {
        this.update_user_id = update_user_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setMax_queue_num(String max_queue_num) {
        this.max_queue_num = max_queue_num;
    }

    /**
     * Each getter returns the stored reference; a field that was never set reads as null, the
     * default for a String field.
     */
    public String getInteract_game_id() {
        return interact_game_id;
    }

    public String getGame_category_id() {
        return game_category_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getBig_headpicture() {
        return big_headpicture;
    }

    public String getSmall_headpicture() {
        return small_headpicture;
    }

    public String getGame_rule() {
        return game_rule;
    }

    public String getPrize_num() {
        return prize_num;
    }

    public String getApp_picture() {
        return app_picture;
    }

    public String getPc_picture() {
        return pc_picture;
    }

    public String getTotal_draw_times() {
        return total_draw_times;
    }

    public String getRemain_draw_times() {
        return remain_draw_times;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGame_state() {
        return game_state;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getSort() {
        return sort;
    }

    public String getPrepare_queue_time() {
        return prepare_queue_time;
    }

    public String getIs_queue() {
        return is_queue;
    }

    public String getQueue_intervel_s() {
        return queue_intervel_s;
    }

    public String getPoint_cost() {
        return point_cost;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_user_id() {
        return update_user_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getMax_queue_num() {
        return max_queue_num;
    }
}
