package cn.gz.iletao.bean.setting;

/**
 * A selectable consumption avatar: picturePath is the server path to submit,
 * pictureUrl the address to display.
 */
public class SettingConsumePicturesBean {

	/**
	 * Submit picturePath, not pictureUrl; the two are separate values and not interchangeable.
	 */
	private String picturePath;
	private String pictureUrl;

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
