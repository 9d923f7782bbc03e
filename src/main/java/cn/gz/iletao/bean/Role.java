package cn.gz.iletao.bean;

/**
 * The logged-in user as returned by the login call. It is kept in BaseApplication and
 * stored as JSON in the "login" preferences, and is also handed to H5 pages as JSON.
 */
public class Role {

    /**
     * The field names are the JSON keys used by Gson, by the stored "login" preferences and by H5
     * pages. Renaming one means a login saved earlier no longer fills that field.
     */
    private String uuid;
    private String userId;
    private String username;
    private String nickname;
    private String telephone;
    private String avatar;
    private String consumePicture;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getConsumePicture() {
        return consumePicture;
    }

    public void setConsumePicture(String consumePicture) {
        this.consumePicture = consumePicture;
    }
}
