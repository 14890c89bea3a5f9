package com.lannelor.fmh.global;

import android.os.Environment;

/**
 * 
 * @类名: FmhConstants
 * @功能描述: 应用常量
 *
 */
public class FmhConstants {
	/**
	 * SD卡根目录
	 */
	public static final String APP_SD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
}
