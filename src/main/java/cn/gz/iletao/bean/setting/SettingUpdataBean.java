package cn.gz.iletao.bean.setting;

/**
 * Result of the version check: the newest version name, whether an update is needed,
 * the release notes and the APK address.
 */
public class SettingUpdataBean {

	private String newestVersion;
	/**
	 * A primitive, so a reply without this field reads as no update needed.
	 */
	private boolean neededUpdate;
	private String updateMessage;
	private String updateUrl;

	public String getNewestVersion() {
		return newestVersion;
	}

	public void setNewestVersion(String newestVersion) {
		this.newestVersion = newestVersion;
	}

	/**
	 * The getter uses the get prefix, not is. Code that looks the property up by name must use
	 * getNeededUpdate.
	 */
	public boolean getNeededUpdate() {
		return neededUpdate;
	}

	public void setNeededUpdate(boolean neededUpdate) {
		this.neededUpdate = neededUpdate;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
}
