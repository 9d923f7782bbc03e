/*
 * Returns mGson when it is set; otherwise it builds and returns a new Gson.
 */
package cn.gz.iletao.utils;

import com.google.gson.Gson;

public class GsonUtil {
	private static Gson mGson = null;

	public static Gson getInstance() {

		if (mGson != null) {
			return mGson;
		} else {
			return new Gson();
		}

	}
}
