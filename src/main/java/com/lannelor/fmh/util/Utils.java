/*
 * True only when external storage is mounted for reading and writing; a read-only mount gives
 * false.
 */
package com.lannelor.fmh.util;

import android.os.Environment;

/**
 * 通用工具类
 *
 */
public class Utils {

	/**
	 * SD卡是否可用
	 */
	public static boolean externalStorageExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
