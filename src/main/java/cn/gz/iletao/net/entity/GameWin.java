/*
 * Holds one win entry as three Strings, name, prize_name and win_time, each stored and returned
 * unchanged through a plain setter and getter; win_time is never parsed.
 */
package cn.gz.iletao.net.entity;

public class GameWin {
    private String name;
    private String prize_name;
    private String win_time;

    public void setName(String name) {
        this.name = name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public void setWin_time(String win_time) {
        this.win_time = win_time;
    }

    public String getName() {
        return name;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getWin_time() {
        return win_time;
    }
}
