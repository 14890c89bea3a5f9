/*
 * Reads and writes string values in one private SharedPreferences file named by
 * FmhAppData.getPackageSimpleName(); a missing key reads as "".
 */
package com.lannelor.fmh.util.file;

import android.content.Context;

import com.lannelor.fmh.global.FmhAppData;

/**
 * SharedPreferences读写，文件名为包名
 *
 */
public class SharedPreferenceUtil {

	public static String getValue(Context context, String key) {
		return context.getSharedPreferences(FmhAppData.getPackageSimpleName(), Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setValue(Context context, String key, String value) {
		// apply writes to disk in the background, but the new value is readable at once in this
		// process.
		context.getSharedPreferences(FmhAppData.getPackageSimpleName(), Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
