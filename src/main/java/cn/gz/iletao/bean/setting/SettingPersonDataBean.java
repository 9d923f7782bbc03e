package cn.gz.iletao.bean.setting;

import java.io.Serializable;

/**
 * The user's profile as shown in the personal center. Passed to the settings screen
 * under "bean", so it is Serializable. sex: 1 male, 2 female.
 */
public class SettingPersonDataBean implements Serializable {

	/**
	 * Pinned rather than computed, so adding a method does not change the serialized identity.
	 */
	private static final long serialVersionUID = 1L;

	private String username;
	private String nickname;
	private String telephone;
	private String avatar;
	private String consumePicture;
	/**
	 * 1 male, 2 female. A primitive, so it reads 0 when unset, and code reading it needs a case
	 * for neither.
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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
