/*
 * Holds one prize record as thirteen String fields, each with a setter and a getter that pass the
 * value through unchanged. The setters are grouped first and the getters after, in field order.
 * Because every field is a String, counts and ranks must be parsed before they are used as
 * numbers.
 */
package cn.gz.iletao.net.entity;

public class GamePrize {
    private String prize_id;//ID
    /**
     * interact_game_id matches a field name in GameInfo and InteractGame, but nothing here ties a
     * prize to a game object; callers pair them by comparing the strings.
     */
    private String interact_game_id;// 互动游戏ID
    private String prize_name;//奖品名称
    private String prize_introduction;// 奖品介绍
    /**
     * total_prize_num and remain_prize_num are stored separately, and nothing here keeps the
     * remaining count within the total.
     */
    private String total_prize_num;//总数量
    private String remain_prize_num;//剩余数量
    private String prize_rank_name;//排名奖级名称
    /**
     * prize_rank and prize_rank_name are independent fields; setting one does not update the
     * other.
     */
    private String prize_rank;//排名奖级
    private String prize_type;//奖品类型
    private String create_user_id;//创建者ID
    private String create_time;//创建时间
    private String update_user_id;//更新者ID
    private String update_time;//更新时间

    /**
     * Setters accept null and overwrite any earlier value without checks.
     */
    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }

    public void setInteract_game_id(String interact_game_id) {
        this.interact_game_id = interact_game_id;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public void setPrize_introduction(String prize_introduction) {
        this.prize_introduction = prize_introduction;
    }

    public void setTotal_prize_num(String total_prize_num) {
        this.total_prize_num = total_prize_num;
    }

    public void setRemain_prize_num(String remain_prize_num) {
        this.remain_prize_num = remain_prize_num;
    }

    public void setPrize_rank_name(String prize_rank_name) {
        this.prize_rank_name = prize_rank_name;
    }

    public void setPrize_rank(String prize_rank) {
        this.prize_rank = prize_rank;
    }

    public void setPrize_type(String prize_type) {
        this.prize_type = prize_type;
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

    /**
     * Getters return the field as stored, or null if it was never set.
     */
    public String getPrize_id() {
        return prize_id;
    }

    public String getInteract_game_id() {
        return interact_game_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getPrize_introduction() {
        return prize_introduction;
    }

    public String getTotal_prize_num() {
        return total_prize_num;
    }

    public String getRemain_prize_num() {
        return remain_prize_num;
    }

    public String getPrize_rank_name() {
        return prize_rank_name;
    }

    public String getPrize_rank() {
        return prize_rank;
    }

    public String getPrize_type() {
        return prize_type;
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
}
