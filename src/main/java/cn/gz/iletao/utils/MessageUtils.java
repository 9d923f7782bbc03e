package cn.gz.iletao.utils;

import android.os.Message;

public class MessageUtils {
	/**
	 * One shared Message is reused and mutated by every call, so a caller holding an earlier
	 * result sees its fields overwritten.
	 */
	public static Message message = Message.obtain();

	public static Message getMessage(int what) {
		message.what = what;
		return message;
	}

	public static Message getMessage(int what, Object obj) {
		message.what = what;
		message.obj = obj;
		return message;
	}
}
