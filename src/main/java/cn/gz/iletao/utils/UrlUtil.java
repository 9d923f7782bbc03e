package cn.gz.iletao.utils;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlUtil {
	private static UrlUtil utils;
	boolean value = false;

	public static UrlUtil getInstance() {
		if (utils == null) {
			utils = new UrlUtil();
		}
		return utils;
	}

	public boolean checkURL(final String url) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpURLConnection conn;
					conn = (HttpURLConnection) new URL(url).openConnection();
					// Only an exact 200 counts; redirects and other 2xx codes yield false.
					if (conn.getResponseCode() != 200) {
						value = false;
					} else {
						value = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					value = false;
				}
			}
		}).start();
		// Returns the result of an earlier call, not this one, because the check runs on another
		// thread that usually has not finished yet; the first call returns false.
		return value;
	}

	/**
	 * 将URL中的查询参数转换为JSON字符串
	 */
	public static String spriteUrl(String dataString) {
		String temporarymessage[];
		String jsonmessage = "";
		try {
			String topmessage[] = dataString.split("\\?");
			// Without a query part the result is the empty string.
			if (topmessage.length >= 2) {
				String needmessage[] = topmessage[1].split("&");
				for (int i = 0; i < needmessage.length; i++) {
					temporarymessage = needmessage[i].split("\\=");
					if (i != needmessage.length - 1)
						jsonmessage += temporarymessage[0] + "\":\""
								+ temporarymessage[1] + "\"," + "\"";
					else
						jsonmessage += temporarymessage[0] + "\":\""
								+ temporarymessage[1];
				}
				jsonmessage = "{\"" + jsonmessage + "\"}";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonmessage;
	}
}
