/*
 * Holds one queue entry as eight String fields, with matching setters and getters that do no
 * checks or conversion. The declaration order differs from the accessor order: add_time is
 * declared first, while its setter and getter each come fourth.
 */
package cn.gz.iletao.net.entity;

public class GameQueue {
    private String add_time;
    private String name;
    private String head_portrait;
    private String user_id;
    /**
     * queue_state, draw_state and draw_time are set independently, so no rule here ties a draw
     * state to a draw time or to a prize_id.
     */
    private String queue_state;//排队状态
    private String draw_state;//抽奖状态
    private String draw_time;//抽奖时间
    private String prize_id;


    public void setName(String name) {
        this.name = name;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setDraw_state(String draw_state) {
        this.draw_state = draw_state;
    }

    public void setDraw_time(String draw_time) {
        this.draw_time = draw_time;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }

    public void setQueue_state(String queue_state) {
        this.queue_state = queue_state;
    }

    /**
     * Getters return null for any field not yet set.
     */
    public String getName() {
        return name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getDraw_state() {
        return draw_state;
    }

    public String getDraw_time() {
        return draw_time;
    }

    public String getPrize_id() {
        return prize_id;
    }

    public String getQueue_state() {
        return queue_state;
    }
}
