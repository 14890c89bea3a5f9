/*
 * Looks up this app's own PackageInfo with flags 0, so optional parts such as activities are not
 * filled in; a package that is not found gives null.
 */
package com.lannelor.fmh.util.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 *
 */
public class AbAppUtil {

	/**
	 * 获取本应用的包信息
	 */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
