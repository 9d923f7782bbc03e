/*
 * Holds one shop user as plain properties with getters and setters. GetUserResp.User carries an
 * instance as data.userinfo. Every field stays null, or 0 for sex, until something sets it.
 */
package cn.gz.iletao.net.entity;

/**
 * The shop user returned by the third-party "getUserInfo" call. coins is the LeTao coin
 * balance as text; sex 1 is male.
 */
public class UserInfo {

    private String username;
    private String nickname;
    private String telephone;
    private String url;
    /**
     * Kept as a String, so any caller that does arithmetic on the balance must parse it and handle
     * null or non-numeric text itself.
     */
    private String coins;
    /**
     * An unset value stays 0, which is not the male value 1.
     */
    private int sex;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
