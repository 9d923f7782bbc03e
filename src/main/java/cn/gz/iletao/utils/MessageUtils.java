package cn.gz.iletao.utils;

import android.os.Message;

public class MessageUtils {
	/**
	 * The last Message handed out. Each call obtains a new one: a sent Message belongs to the
	 * queue until it has been handled and recycled.
	 */
	public static Message message = Message.obtain();

	public static Message getMessage(int what) {
		message = Message.obtain();
		message.what = what;
		return message;
	}

	public static Message getMessage(int what, Object obj) {
		message = Message.obtain();
		message.what = what;
		message.obj = obj;
		return message;
	}
}
