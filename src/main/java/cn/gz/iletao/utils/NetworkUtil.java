/*
 * Answers connectivity questions from the active NetworkInfo, which each call fetches fresh
 * through the application-wide ConnectivityManager. The checks require different things:
 * hasInternet needs only an active network, isNetworkConnected needs isConnected, and the Wi-Fi,
 * mobile and availability checks need isAvailable. getNetworkType reduces the answer to the three
 * constants below, while getConnectedType returns the raw platform type or -1.
 */
package cn.gz.iletao.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.gz.iletao.base.BaseApplication;

public class NetworkUtil {
	public static final int NO_CONNECTION = 0;
	public static final int WIFI = 1;
	public static final int MOBILE = 2;

	private static ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) BaseApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static NetworkInfo getNetworkInfo() {
		return getConnectivityManager().getActiveNetworkInfo();
	}

	public static boolean hasInternet() {
		return getNetworkInfo() != null;
	}

	// 判断网络是否连接
	public static boolean isNetworkConnected() {
		NetworkInfo info = getNetworkInfo();
		return info != null && info.isConnected();
	}

	// 判断wifi是否连接
	public static boolean isWifiConnected() {
		NetworkInfo info = getNetworkInfo();
		return info != null && info.isAvailable()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Unlike the other checks, this is an instance method, so it needs a NetworkUtil object.
	 */
	public boolean isMobileConnected() {
		NetworkInfo info = getNetworkInfo();
		return info != null && info.isAvailable()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	// 检查网络是否可用
	public static boolean checkNetworkAvailable() {
		// 得到网络连接信息
		ConnectivityManager manager = getConnectivityManager();
		// 去进行判断网络是否连接
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			return false;
		} else {
			return true;
		}
	}

	public static void openSetting(Activity activity) {

		Intent intent = new Intent("/");

		ComponentName cm = new ComponentName("com.android.settings",

		"com.android.settings.WirelessSettings");

		// Targets the system wireless settings screen directly; request code 0 delivers the result
		// to the given activity.
		intent.setComponent(cm);

		intent.setAction("android.intent.action.VIEW");

		activity.startActivityForResult(intent, 0);

	}

	public static int getNetworkType() {
		// 得到网络连接信息
		ConnectivityManager manager = getConnectivityManager();
		// 去进行判断网络是否连接
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			int nType = info.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				return WIFI;
			} else {
				// Any active network that is not Wi-Fi is reported as MOBILE.
				return MOBILE;
			}
		} else {
			return NO_CONNECTION;
		}

	}

	/**
	 * 返回当前连接到网络的类型
	 * 
	 * @return 网络类型，无可用网络时返回-1
	 */
	public static int getConnectedType() {
		NetworkInfo mNetworkInfo = getNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			// Returns a ConnectivityManager type such as TYPE_WIFI, not one of this class's
			// constants.
			return mNetworkInfo.getType();
		}
		return -1;
	}

}
