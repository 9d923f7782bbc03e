package cn.gz.iletao.utils;

import android.os.Message;

public class MessageUtils {

	public static Message getMessage(int what) {
		return Message.obtain(null, what);
	}

	public static Message getMessage(int what, Object obj) {
		return Message.obtain(null, what, obj);
	}
}
