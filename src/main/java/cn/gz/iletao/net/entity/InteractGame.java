/*
 * Holds one game-and-screen entry as fourteen String fields, each reached through a plain getter
 * and setter that neither check nor convert the value. The accessors for game_rule and memo come
 * first, and the rest follow in field order with each setter before its getter. Numeric-looking
 * values such as current_number and max_queue_num are Strings, so they must be parsed before use
 * as numbers.
 */
package cn.gz.iletao.net.entity;

public class InteractGame {
    private String interact_game_id;
    private String game_name;
    private String game_rule;
    private String introduction;
    private String small_headpicture;
    private String start_time;
    private String end_time;
    /**
     * current_number and max_queue_num are set independently, and nothing here keeps the current
     * number at or below the maximum. Comparing them as Strings is lexical, so "9" compares
     * greater than "10".
     */
    private String current_number;
    private String max_queue_num;
    private String game_state;
    private String screen_id;
    private String screen_place;
    /**
     * The field keeps its upper-case spelling in setYORN and getYORN.
     */
    private String YORN;
    private String memo;

    /**
     * Getters hand back the stored value, or null if it was never set.
     */
    public String getGame_rule() {
        return game_rule;
    }

    /**
     * Setters store whatever they receive, null included, replacing the earlier value.
     */
    public void setGame_rule(String game_rule) {
        this.game_rule = game_rule;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setInteract_game_id(String interact_game_id) {
        this.interact_game_id = interact_game_id;
    }

    public String getInteract_game_id() {
        return interact_game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setSmall_headpicture(String small_headpicture) {
        this.small_headpicture = small_headpicture;
    }

    public String getSmall_headpicture() {
        return small_headpicture;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setCurrent_number(String current_number) {
        this.current_number = current_number;
    }

    public String getCurrent_number() {
        return current_number;
    }

    public void setMax_queue_num(String max_queue_num) {
        this.max_queue_num = max_queue_num;
    }

    public String getMax_queue_num() {
        return max_queue_num;
    }

    public void setGame_state(String game_state) {
        this.game_state = game_state;
    }

    public String getGame_state() {
        return game_state;
    }

    public void setScreen_id(String screen_id) {
        this.screen_id = screen_id;
    }

    public String getScreen_id() {
        return screen_id;
    }

    public void setScreen_place(String screen_place) {
        this.screen_place = screen_place;
    }

    public String getScreen_place() {
        return screen_place;
    }

    public void setYORN(String YORN) {
        this.YORN = YORN;
    }

    public String getYORN() {
        return YORN;
    }
}
