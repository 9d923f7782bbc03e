/*
 * Carries a profile update built from a shop user (UserInfo) on top of BaseReq: name, sex, phone,
 * picture and coin balance. UpdateUserInfoResp returns only the status.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

/**
 * Parameters of "/api/User/updateUserInfo": the profile copied from the shop user.
 */
public class UpdateUserInfoReq extends BaseReq {

    /**
     * Names differ from UserInfo (nick_name and nickname, tel and telephone), so code that copies
     * a UserInfo across must map each field by hand.
     */
    private String nick_name;
    private int sex;
    private String tel;
    private String head_portrait;
    /**
     * Text, the same type as UserInfo.coins, so the balance can be passed through without parsing.
     */
    private String coins;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
