/*
 * Reports whether the external storage state is MEDIA_MOUNTED; a read-only mount counts as absent.
 */
package cn.gz.iletao.utils;

import android.os.Environment;

public class SDCardTools {

	// 判断是否存在sd卡
	public static boolean hasSdcard() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

}
