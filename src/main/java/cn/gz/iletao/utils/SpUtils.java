/*
 * Reads and writes single values in the private "config" SharedPreferences file, which is fetched
 * once and cached in a static field. Each put method opens its own editor and commits it
 * synchronously, so the value is stored when the call returns. Each get method returns the
 * caller's fallback when the key is missing.
 */
package cn.gz.iletao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference存取
 */
public class SpUtils {
	private static SharedPreferences sp = null;
	private static SharedPreferences.Editor edit = null;

	/**
	 * Returns a fresh editor; the caller must commit or apply it, or its changes are lost.
	 */
	public static SharedPreferences.Editor getEdit(Context context) {
		return newInstance(context).edit();
	}

	public static SharedPreferences newInstance(Context context) {
		// Only the first Context passed in is used; later calls reuse the cached preferences.
		if (sp == null) {
			sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		return sp;
	}

	/** 存String */
	public static void putString(Context context, String key, String value) {
		sp = newInstance(context);
		edit = sp.edit();
		edit.putString(key, value);
		// commit blocks until the write finishes, unlike apply, so a call on the main thread waits
		// on disk I/O.
		edit.commit();
	}

	/** 存boolean */
	public static void putBoolean(Context context, String key, Boolean value) {
		sp = newInstance(context);
		edit = sp.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	/** 存int */
	public static void putInt(Context context, String key, int value) {
		sp = newInstance(context);
		edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	/** 存float */
	public static void putFloat(Context context, String key, float value) {
		sp = newInstance(context);
		edit = sp.edit();
		edit.putFloat(key, value);
		edit.commit();
	}

	/** 存Long */
	public static void putLong(Context context, String key, long value) {
		sp = newInstance(context);
		edit = sp.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	/** 取String */
	public static String getString(Context context, String key, String value) {
		return newInstance(context).getString(key, value);
	}

	/** 取int */
	public static int getInt(Context context, String key, int value) {
		return newInstance(context).getInt(key, value);
	}
	
	/** 取boolean */
	public static boolean getBoolean(Context context, String key, boolean value) {
		return newInstance(context).getBoolean(key, value);
	}
	
	/** 取float */
	public static float getFloat(Context context, String key, float value) {
		return newInstance(context).getFloat(key, value);
	}
	
	/** 取Long */
	public static long getLong(Context context, String key, long value) {
		return newInstance(context).getLong(key, value);
	}

}
