/*
 * Carries the outcome of a draw as three values, each with a plain getter and setter and no
 * checks.
 */
package cn.gz.iletao.net.entity;

public class DrawGameResult {
    private int    draw_result;
    /**
     * move_angle is an int stored as given; no range or unit is enforced here.
     */
    private int    move_angle;
    private String win_info;

    public void setMove_angle(int move_angle) {
        this.move_angle = move_angle;
    }

    public void setDraw_result(int draw_result) {
        this.draw_result = draw_result;
    }

    public void setWin_info(String win_info) {
        this.win_info = win_info;
    }

    public int getMove_angle() {
        return move_angle;
    }

    public int getDraw_result() {
        return draw_result;
    }

    public String getWin_info() {
        return win_info;
    }
}
