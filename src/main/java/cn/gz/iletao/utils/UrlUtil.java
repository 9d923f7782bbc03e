/*
 * Checks whether a URL answers with HTTP 200 by requesting it on a helper thread. Also turns a
 * URL's query string into a flat JSON object string.
 */
package cn.gz.iletao.utils;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlUtil {
	private static UrlUtil utils;
	/**
	 * Shared result of checkURL on the singleton, overwritten by each check.
	 */
	boolean value = false;

	public static UrlUtil getInstance() {
		if (utils == null) {
			utils = new UrlUtil();
		}
		return utils;
	}

	public boolean checkURL(final String url) {

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpURLConnection conn;
					conn = (HttpURLConnection) new URL(url).openConnection();
					// Only status 200 counts; any other code, and any exception, gives false.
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
		});
		thread.start();
		// Waits for the check on the other thread to finish so that the result belongs to this call.
		try {
			thread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag and returns whatever value holds at that moment.
			Thread.currentThread().interrupt();
		}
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
			if (topmessage.length >= 2) {
				String needmessage[] = topmessage[1].split("&");
				for (int i = 0; i < needmessage.length; i++) {
					temporarymessage = needmessage[i].split("\\=", -1);
					if (temporarymessage.length < 2)
						temporarymessage = new String[] { temporarymessage[0], "" };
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
