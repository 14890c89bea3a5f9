/*
 * Reads screen size and density values from the context's display metrics, and the status bar
 * height from a platform dimension resource.
 */
package com.lannelor.fmh.util.view;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸信息
 *
 */
public class ScreenSizeInfo {

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenDPI(Context context) {
		return metrics(context).densityDpi;
	}

	public static float getScreenDensity(Context context) {
		return metrics(context).density;
	}

	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource does not exist, so the height falls back to 0.
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
