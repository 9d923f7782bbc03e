/*
 * Creates and removes files at the root of external storage, and writes a timestamped text there.
 * createFile also leaves its result in the shared static updateFile for later readers. Every
 * IOException is printed and swallowed, so deleteFile's return value is the only error signal
 * callers get.
 */
package cn.gz.iletao.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * Set by each createFile call, even when creating the file failed.
	 */
	public static File updateFile;

	/**
	 * 关闭Stream
	 */
	public static void closeInputStream(InputStream is) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建apk文件件
	 * 
	 * @param fileName
	 *            : 文件名
	 */
	public static void createFile(String fileName) {
		File temp = new File(Environment.getExternalStorageDirectory()
				.getPath(), fileName + ".apk");
		try {
			if (!temp.exists()) {
				temp.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		updateFile = temp;
	}

	/**
	 * 将Log日志捕捉到本地
	 * 
	 * @param fileName
	 *            : 文件名
	 * @param target
	 *            : 文件内容
	 */
	public static void printLogToFile(String fileName, String target) {
		File tempfile = new File(Environment.getExternalStorageDirectory()
				.getPath(), fileName + ".txt");
		StringBuilder sb = new StringBuilder();
		// The time text sits directly before target, with no separator between them.
		sb.append(TimeUtil.getCurrentTime()).append(target);
		byte[] inbuff = sb.toString().getBytes();
		try {
			if (!tempfile.exists()) {
				tempfile.createNewFile();
			}
			// The stream is opened without append, so each call replaces the file's earlier
			// contents.
			FileOutputStream fout = new FileOutputStream(tempfile);
			fout.write(inbuff);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除文件
	 */
	public static boolean deleteFile(String fileName) {
		if (fileName == null || fileName.length() == 0) {
			return false;
		} else {
			File temp = new File(fileName);
			// Directories and missing paths both make this return false.
			if (temp.isFile() && temp.exists()) {
				return temp.delete();
			}
		}
		return false;
	}

}
